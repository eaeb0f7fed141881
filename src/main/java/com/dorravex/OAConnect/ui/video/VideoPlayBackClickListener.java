package com.dorravex.OAConnect.ui.video;

import android.view.View;

/**
 * The title bar's back button closes the player.
 */
class VideoPlayBackClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    VideoPlayBackClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
