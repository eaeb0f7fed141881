/*
 * Suggestion pick callback that copies the picked text into the search box, closes the suggestion
 * popup and refocuses the input, then runs a location keyword search. Cancelling does nothing.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.view.dialog.ConfirmDialog;

class SearchDialogAltCallback implements ConfirmDialog.ItemPickCallback {
    final PigMapTradeActivity activity;

    SearchDialogAltCallback(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemSelected(String selectedText) {
        activity.searchEdit.setText(selectedText);
        activity.searchSuggestPopup.dismiss();
        activity.focusSearchInput();
        // searchPending is cleared after setText, so no delayed suggestion request goes out for
        // the text just filled in.
        activity.searchPending = false;
        activity.isSearchLocation = true;
        activity.searchKeyword(activity.searchEdit.getText().toString());
    }
}
