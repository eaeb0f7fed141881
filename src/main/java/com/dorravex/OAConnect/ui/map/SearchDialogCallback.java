/*
 * Confirm dialog callback with two outcomes. A pick fills the search box, closes the dialog and
 * asks for keyword suggestions for that text at once; a cancel requests the category list.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.view.dialog.ConfirmDialog;

class SearchDialogCallback implements ConfirmDialog.ItemPickCallback {
    final PigMapTradeActivity activity;

    SearchDialogCallback(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text) {
        activity.searchEdit.setText(text);
        activity.confirmDialog.dismiss();
        activity.focusSearchInput();
        // Clearing searchPending keeps a delayed suggestion task from repeating the direct request
        // below.
        activity.searchPending = false;
        activity.requestKeywordSuggest(text);
    }

    @Override
    public void onCancel() {
        activity.requestCategoryList();
    }
}
