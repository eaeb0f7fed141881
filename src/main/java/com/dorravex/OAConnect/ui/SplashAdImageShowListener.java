/*
 * Glide listener for the downloaded splash ad image. On failure the activity moves on after a
 * delay. On success it saves the ad id, sets the image as the splash background, shows the skip
 * button and starts preloading, and it makes the background clickable when an ad link exists.
 */
package com.dorravex.OAConnect.ui;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorravex.OAConnect.util.ShareUtilAd;

import java.io.File;

    class SplashAdImageShowListener implements RequestListener<File> {

        final SplashAdActivity activity;

        SplashAdImageShowListener(SplashAdActivity splashAdActivity) {
            this.activity = splashAdActivity;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target<File> target, boolean z) {
            activity.goNextAfterDelay();
            // Returning false leaves the failure to Glide's own handling.
            return false;
        }

        @Override
        public boolean onResourceReady(File file, Object obj, Target<File> target, DataSource dataSource, boolean z) {
            String path = file.getAbsolutePath();
            // An empty path schedules the move to the next page and also starts loading the ad
            // image again from adImagePath.
            if (TextUtils.isEmpty(path)) {
                activity.goNextAfterDelay();
                activity.loadAdImage(activity.adImagePath);
                return false;
            }
            // The ad id is saved under userLabelIds followed by "adID", so each label set keeps
            // its own entry.
            ShareUtilAd.setInt(activity.userLabelIds + "adID", activity.adId);
            // The submitted download-only request calls back on Glide's worker thread: the views
            // change on the UI thread.
            activity.runOnUiThread(() -> {
                activity.splashLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
                activity.skipButton.setVisibility(View.VISIBLE);
                activity.startPreload();
                // Without a link the background stays unclickable.
                if (TextUtils.isEmpty(activity.adLinkUrl)) {
                    return;
                }
                activity.splashLayout.setOnClickListener(new SplashAdClick(SplashAdImageShowListener.this));
            });
            return false;
        }
    }
