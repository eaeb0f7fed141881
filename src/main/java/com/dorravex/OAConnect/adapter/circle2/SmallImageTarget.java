/*
 * Glide target that shows a loaded bitmap in the row holder's singleImageView and puts the
 * placeholder back when Glide clears the request.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class SmallImageTarget extends CustomTarget<Bitmap> {

    final CirclePostAdapterBase owner;
    final CirclePostAdapterBase.CirclePostViewHolder holder;

    SmallImageTarget(CirclePostAdapterBase owner, CirclePostAdapterBase.CirclePostViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Glide delivers the resource on the main thread, so the view is set directly.
        holder.singleImageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Replacing the bitmap with the placeholder, which may be null, stops the view from using
        // a bitmap Glide may now reuse.
        holder.singleImageView.setImageDrawable(placeholder);
    }
}
