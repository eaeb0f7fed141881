/*
 * Handles a captured camera image. It decodes the bytes, rescales the bitmap to screen
 * proportions, saves the original and a cut thumbnail, and then shows the result in review mode.
 */
package com.dorravex.OAConnect.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.solvotro.base.util.LogUtils;

import java.io.IOException;

class CameraPictureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    /*
     * 拍照的照片处理
     * */
    public void onPictureTaken(byte[] data, Camera camera) {
        // The flag is cleared first because preview stops once a picture is taken. The error path
        // restarts preview and sets the flag back.
        activity.previewing = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The width is four fifths of the screen width and the height is the full screen height,
        // so a 1080x1920 screen gives 864x1920. The aspect ratio is not kept.
        bitmap = Bitmap.createScaledBitmap(bitmap, activity.screenWidth * 4 / 5, activity.screenHeight, true);
        try {
            // A failure in either saving or cutting skips the display update and goes back to live
            // preview.
            if (!ImageUtil.saveBitmapFile(bitmap, activity.originalPicturePath))
                throw new IOException("save failed");
            ImageCutUtil.cut(activity.originalPicturePath, activity.thumbnailPicturePath);
        } catch (Exception e) {
            LogUtils.error("Save camera picture error!");
            camera.startPreview();
            activity.previewing = true;
            return;
        }
        activity.imgDisplay.setImageBitmap(bitmap);
        activity.setReviewMode(true);
    }
}
