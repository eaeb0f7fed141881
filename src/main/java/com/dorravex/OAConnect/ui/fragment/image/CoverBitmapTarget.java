/*
 * Glide target that, when a bitmap finishes loading, shows it in the detail fragment's cover view
 * and stores it as that fragment's cropped bitmap.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

class CoverBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
	final CoverImageDetailFragment fragment;

	CoverBitmapTarget(CoverImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Nothing is released on clear, so the view keeps the last bitmap it was given.
	 */
	@Override
	public void onLoadCleared(@Nullable Drawable placeholder) {

	}

	@Override
	public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
		fragment.coverImageView.setImageBitmap(resource);
		fragment.croppedBitmap = resource;
	}
}
