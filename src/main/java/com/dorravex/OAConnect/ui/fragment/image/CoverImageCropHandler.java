/*
 * Receives cropped image bytes that the crop screen posts as message code 10 and decodes them. It
 * writes a temporary copy of the image, then shows a progress dialog on the owning fragment and
 * starts its upload of that temporary file.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

/**
 * 处理裁图后图片数据
 */

class CoverImageCropHandler extends Handler {

    final CoverImageFragment fragment;

    CoverImageCropHandler(CoverImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 10 is handled, the code CropImageFragment.sendCroppedImage sets; any other
        // message is ignored.
        if (msg.what == 10) {
            byte[] bytes = (byte[]) msg.obj;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                String tempPath = ImageUtil.getCutImageTempPath();
                if (ImageCutUtil.saveCropImage(bitmap, tempPath)) {
                    // The bytes are decoded a second time, so the fragment gets its own bitmap
                    // object. If the first decode returns null or the save fails, no dialog is
                    // shown and nothing is uploaded.
                    fragment.croppedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    fragment.mProgressDialog = new LoadingDialog(fragment.mContext, false, fragment.getString(R.string.save_image_progress_warning));
                    fragment.mProgressDialog.show();
                    fragment.uploadCroppedImage(tempPath);
                }
            }
        }
    }
}
