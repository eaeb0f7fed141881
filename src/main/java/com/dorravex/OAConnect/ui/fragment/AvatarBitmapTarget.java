/*
 * Glide target that receives the decoded avatar bitmap, stores it on the owning FragmentMe and
 * passes it to that fragment's setBackgroundBitmap.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 位图加载完毕后的回调处理类，
 * <p>
 * 保存加载后的位图并交给FragmentMe处理。
 */
class AvatarBitmapTarget extends CustomTarget<Bitmap> {

    final FragmentMe owner;

    AvatarBitmapTarget(FragmentMe owner) {
        this.owner=owner;
    }

    /**
     * Clearing the load is a no-op, so the fragment keeps the last bitmap it was given.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
        owner.backgroundBitmap = resource;
        owner.setBackgroundBitmap(owner.backgroundBitmap);
    }
}
