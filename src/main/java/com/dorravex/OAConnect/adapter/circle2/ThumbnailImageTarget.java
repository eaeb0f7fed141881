/*
 * Glide target that fills the row holder's singleImageView with the loaded bitmap and restores the
 * placeholder once the request is cleared.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class ThumbnailImageTarget extends CustomTarget<Bitmap> {

    final CirclePostAdapterBase owner;
    final CirclePostAdapterBase.CirclePostViewHolder holder;

    ThumbnailImageTarget(CirclePostAdapterBase owner, CirclePostAdapterBase.CirclePostViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Glide calls this on the main thread, so the bitmap goes straight into the view.
        holder.singleImageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Showing the placeholder, possibly null, drops the view's hold on a bitmap that Glide may
        // recycle after clearing.
        holder.singleImageView.setImageDrawable(placeholder);
    }
}
