/*
 * Handles the choice made in the delete menu that ShowChooseImageActivity shows.
 */
package com.dorravex.OAConnect.ui.image;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class DeleteSelectionListener implements MaterialDialog.ListCallback {
    final ShowChooseImageActivity activity;

    DeleteSelectionListener(ShowChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Only position 0, the menu's single 删除 entry, deletes the picture on screen; any other
        // position does nothing.
        if (position == 0) {
            activity.deleteCurrentImage();
        }
    }
}
