/*
 * Animation listener for the shake: it plays the shake sound when the animation starts, then
 * starts searching when it ends, or shows a network tip if the network is down.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;
import android.view.animation.Animation;

import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

    class ShakeAnimationListener implements Animation.AnimationListener {


        final ShakeActivity activity;

        ShakeAnimationListener(ShakeActivity shakeActivity) {
            this.activity = shakeActivity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Key 1 holds the shake clip, which ShakeSoundLoader loads on its own thread; until
            // that id is present, the start leaves the layout visible and plays nothing.
            if (activity.soundMap.get(1) != null) {
                activity.layout.setVisibility(View.GONE);
                activity.soundPool.play(activity.soundMap.get(1), 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (NetworkState.getInstance().isNetworkAvailable()) {
                activity.startSearching();
            } else {
                activity.tipsText.setText(activity.getResources().getString(R.string.shake_net_error));
                // isShaking is cleared here because no search follows.
                activity.isShaking = false;
            }
        }
    }
