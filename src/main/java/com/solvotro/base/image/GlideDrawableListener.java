/*
 * Glide listener for Drawable requests that logs each failure with its model and leaves success
 * and error display to Glide.
 */
package com.solvotro.base.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvotro.base.util.LogUtils;

final class GlideDrawableListener implements RequestListener<Drawable> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
            isFirstResource) {
        // Model and exception text identify the failing load; a null exception adds nothing after
        // the semicolon.
        LogUtils.error(ImageLoader.class.getSimpleName() + ":" + model + ";" + (e == null ? "" : e.toString
                ()));
        // false keeps Glide's error drawable handling active.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
            target, DataSource dataSource, boolean isFirstResource) {
        // false means Glide sets the resource on the target itself.
        return false;
    }
}
