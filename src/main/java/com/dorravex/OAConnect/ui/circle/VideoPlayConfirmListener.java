/*
 * Confirm callback for the non-Wi-Fi video prompt. It reaches PostDetailsActivity through the
 * owning PostMediaClickListener and opens the video, without checking which dialog action was
 * pressed.
 */
package com.dorravex.OAConnect.ui.circle;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class VideoPlayConfirmListener implements MaterialDialog.SingleButtonCallback {

    final PostMediaClickListener owner;

    VideoPlayConfirmListener(PostMediaClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        owner.activity.openVideo();
    }
}
