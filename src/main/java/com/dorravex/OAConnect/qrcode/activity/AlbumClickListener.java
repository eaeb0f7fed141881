/*
 * Opens the image picker from the scan screen, so a QR code can be read from a saved picture
 * instead of the camera.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.image.ChooseImageActivity;

class AlbumClickListener implements View.OnClickListener{
    final CaptureActivity activity;
    AlbumClickListener (CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent selecteImgIntent = new Intent(activity.mContext, ChooseImageActivity.class);
        selecteImgIntent.putExtra("imageSize", 1);
        selecteImgIntent.putExtra("imageAllSize", 2);
        // The picked image comes back to the activity's onActivityResult under request code 100,
        // which must match there.
        activity.startActivityForResult(selecteImgIntent, 100);
    }
}
