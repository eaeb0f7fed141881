package com.solvotro.base.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 将加载到的 Bitmap 设置到 ImageView
 */
final class ImageViewTarget extends CustomTarget<Bitmap> {

    final ImageView imageView;

    ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The bitmap is set directly on the view. Clearing replaces it with the given placeholder drawable.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap>
            resourceTransition) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
