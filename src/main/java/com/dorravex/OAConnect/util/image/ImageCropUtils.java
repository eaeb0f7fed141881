/*
 * Starts the system crop screen for a picture Uri, asking for a square crop scaled to OUTPUT_SIZE
 * on each side and saved as JPEG to a fixed file instead of being returned inside the result
 * Intent. The crop app therefore sends no bitmap back, and the picture has to be read from
 * crop_image.jpg once REQUEST_CROP comes back.
 */
package com.dorravex.OAConnect.util.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.ToastUtil;

import java.io.File;

/**
 * Square cropping of a picture by the system's crop screen. The result is written to
 * crop_image.jpg in the temp folder and comes back under REQUEST_CROP.
 */
public class ImageCropUtils {

    public static final int REQUEST_CROP = 20103;
    static final int OUTPUT_SIZE = 300;

    public static void cropImage(Activity activity, Uri uri) {
        File dir = new File(AppConstants.EXTERNAL_TEMP_DIR);
        // The result of mkdirs is not checked, because the folder may already exist from an
        // earlier crop.
        dir.mkdirs();
        // The file name is always the same, so each crop replaces the one before it.
        File output = new File(dir, "crop_image.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_SIZE);
        intent.putExtra("outputY", OUTPUT_SIZE);
        intent.putExtra("scale", true);
        // With return-data false and an output Uri set, the crop app writes the picture to the
        // file rather than putting a large bitmap into the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // These flags let the crop app read the source Uri and write to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastLong("未找到可裁剪图片的应用");
        }
    }
}
