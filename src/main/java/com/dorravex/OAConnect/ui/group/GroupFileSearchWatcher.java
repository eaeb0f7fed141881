/*
 * Keeps the group-file search UI in step with the search field: each change toggles the search
 * button and the upload area, then reloads the file list.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GroupFileSearchWatcher implements TextWatcher {

    final GroupFileActivity activity;

    GroupFileSearchWatcher(GroupFileActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads activity.searchEdit rather than s, so it assumes it is attached to that field.
        // Non-empty text enables search and hides uploads; empty text reverses both.
        if (activity.searchEdit.getText().length() > 0) {
            activity.searchButton.setEnabled(true);
            activity.uploadLayout.setVisibility(View.GONE);
        } else {
            activity.uploadLayout.setVisibility(View.VISIBLE);
            activity.searchButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, including clearing the field, so the list always matches the
        // current text.
        activity.reloadFiles();
    }
}
