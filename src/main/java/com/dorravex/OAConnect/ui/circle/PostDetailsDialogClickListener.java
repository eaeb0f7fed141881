/*
 * Routes a MaterialDialog button press to PostDetailsActivity.requestDeletePost(). The pressed
 * action is not checked, so any button this callback is attached to starts the delete.
 */
package com.dorravex.OAConnect.ui.circle;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PostDetailsDialogClickListener implements MaterialDialog.SingleButtonCallback {
    final PostDetailsActivity activity;

    PostDetailsDialogClickListener(PostDetailsActivity reference) {
        activity = reference;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.requestDeletePost();
    }
}
