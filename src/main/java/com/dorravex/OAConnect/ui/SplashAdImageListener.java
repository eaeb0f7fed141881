/*
 * Glide listener for the splash ad image file that takes no action on either outcome.
 */
package com.dorravex.OAConnect.ui;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import androidx.annotation.Nullable;

import java.io.File;

class SplashAdImageListener implements RequestListener<File> {
    final SplashAdActivity activity;

    SplashAdImageListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        // Returning false lets Glide go on to notify the target of the failure as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        // Returns false again, so the target receives the loaded file itself.
        return false;
    }
}
