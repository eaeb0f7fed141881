/*
 * Glide listener for GIF requests that logs load failures and otherwise leaves Glide's normal
 * handling in place.
 */
package com.solvotro.base.image;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvotro.base.util.LogUtils;

final class GifDrawableListener implements RequestListener<GifDrawable> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable>
            target, boolean isFirstResource) {
        // Logs the ImageLoader simple name, the model and the exception text, with an empty tail
        // when Glide passes no exception.
        LogUtils.error(ImageLoader.class.getSimpleName() + ":" + model + ";" + (e == null ? "" : e
                .toString()));
        // Returning false lets Glide still apply the error drawable to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // false lets Glide hand the GIF to the target as usual.
        return false;
    }
}
