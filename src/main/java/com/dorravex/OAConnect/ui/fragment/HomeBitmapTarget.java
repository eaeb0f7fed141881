/*
 * Glide target that stores a loaded bitmap in MessageFragment's shortcutIcon field for later use,
 * without putting it into any view.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class HomeBitmapTarget extends CustomTarget<Bitmap> {

    final MessageFragment fragment;

    HomeBitmapTarget(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Overwrites any earlier icon; until a load finishes, shortcutIcon keeps its previous
        // value.
        fragment.shortcutIcon = resource;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
