/*
 * Glide target that takes the chosen picture as a bitmap, decodes a QR code from it, and passes
 * the text to handleDecode, the same entry point that camera results use.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.scanner.lib.qrcode.BitmapDecoder;

class QrBitmapTarget extends CustomTarget<Bitmap> {
    final CaptureActivity activity;
    QrBitmapTarget(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // 从选中的图片中识别二维码
        String result = BitmapDecoder.decode(resource);

        activity.handleDecode(result);
    }

    /**
     * Nothing keeps the bitmap after decoding, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
