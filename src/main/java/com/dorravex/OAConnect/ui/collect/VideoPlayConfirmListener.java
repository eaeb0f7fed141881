package com.dorravex.OAConnect.ui.collect;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.collection.CollectionModel;

/**
 * Confirmation listener for video playback over a non-Wi-Fi network.
 * On confirmation, video playback starts.
 */
class VideoPlayConfirmListener implements MaterialDialog.SingleButtonCallback {

    /** Owning listener, retained as reference for the activity's playVideo. */
    final CollectItemClickListener parent;

    /** Collection whose video should be played. */
    final CollectionModel model;

    /**
     * Reaches the activity through the parent listener rather than holding it directly.
     */
    VideoPlayConfirmListener(CollectItemClickListener parent, CollectionModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The pressed action is not checked, so every call plays the video; this callback must be
        // attached only to the confirm button.
        parent.activity.playVideo(parent.activity.mContext, model);
    }
}
