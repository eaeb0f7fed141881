/*
 * Reads a picture file at reduced size, scales it so its longer side is at most MAX_SIDE, applies
 * the EXIF rotation and writes it back as JPEG. Both cut and rotateImageFile first call scaleImage
 * and then saveCropImage, and rotateImageFile can add a quarter turn between those two steps.
 * Failures are reported as false or null.
 */
package com.dorravex.OAConnect.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shrinks pictures before upload: at most MAX_SIDE px on the longer side, turned upright by the
 * EXIF orientation, saved as JPEG of QUALITY.
 */
public class ImageCutUtil {

    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    /** Shrinks the picture at srcPath into dstPath; false when it can't be read or written. */
    public static boolean cut(String srcPath, String dstPath) {
        Bitmap bitmap = scaleImage(srcPath);
        if (bitmap == null) {
            return false;
        }
        return saveCropImage(bitmap, dstPath);
    }

    /** The picture at path decoded upright and no larger than MAX_SIDE, or null. */
    public static Bitmap scaleImage(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // A missing or unreadable image leaves the size at zero or below, so null is returned
        // here.
        if (longer <= 0) {
            return null;
        }
        // The sample size stays a power of two while halving still leaves at least MAX_SIDE. For
        // example, with a longer side of 5000, the value 5000/2 = 2500 gives sample 2, and 5000/4
        // = 1250 stops the loop. The decoded 2500 px is then brought down to 1280 by the matrix.
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The scale is capped at 1, so small pictures are never enlarged. In the example above,
        // 1280/2500 gives 0.512.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(readDegree(path));
        // When the matrix neither scales nor rotates, the decoded bitmap is returned as it is,
        // with no copy made.
        if (scale == 1f && matrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns the picture a quarter when its orientation differs from the slot's ratio
     * (width / height: above 1 landscape, below 1 portrait), then saves it shrunk into dstPath.
     */
    public static boolean rotateImageFile(double ratio, String srcPath, String dstPath) {
        Bitmap bitmap = scaleImage(srcPath);
        if (bitmap == null) {
            return false;
        }
        // The bitmap has already been turned upright by its EXIF data. A ratio of zero or below,
        // or exactly 1, leaves it unrotated. For example, a ratio of 1.5 means a landscape slot,
        // so a 720x1280 portrait is turned into a 1280x720 picture.
        boolean landscape = bitmap.getWidth() > bitmap.getHeight();
        if (ratio > 0 && ratio != 1 && landscape != (ratio > 1)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return saveCropImage(bitmap, dstPath);
    }

    public static boolean saveCropImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Parent folders are created so that a new path can be written.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The compress result is returned, so a failed encode gives false even though the
            // stream opened.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        // Try-with-resources closes both streams, even when a read or write throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            // The method copies in 8 KB blocks until read returns -1 at the end of the file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static int readDegree(String path) {
        try {
            // When there is no orientation tag, ORIENTATION_NORMAL is used, which maps to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also give 0, so only plain rotations are
                // undone.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
