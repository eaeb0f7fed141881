/*
 * Glide target that puts a loaded menu icon bitmap into one menu ImageView. When Glide clears the
 * load, it puts the placeholder drawable in instead, so the view stops showing the released
 * bitmap.
 */
package com.dorravex.OAConnect.view.cricularmenu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class CircleMenuImageTarget extends CustomTarget<Bitmap> {

    final CircleMenuView menuView;
    final ImageView imageView;

    CircleMenuImageTarget(CircleMenuView circleMenuView, ImageView menuImageView) {
        this.menuView = circleMenuView;
        this.imageView = menuImageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // A null placeholder leaves the view with no image.
        imageView.setImageDrawable(placeholder);
    }
}
