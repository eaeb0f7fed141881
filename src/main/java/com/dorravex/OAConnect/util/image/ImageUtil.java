/*
 * Builds the app's file paths under the AppConstants folders and creates a folder when it does not
 * exist yet. Other methods turn a picked file, document or content Uri into a file path by
 * querying the provider's data column, write bitmaps and Base64 data to files, draw a view that is
 * not on screen into a bitmap, and size chat image views. The path getters only build names and
 * nothing is written there until a caller writes.
 */
package com.dorravex.OAConnect.util.image;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image files: where the app keeps them, the file path behind a picked Uri, saving bitmaps and
 * drawing a view that is not on screen.
 */
public class ImageUtil {

    /** Longest side, in dp, of a picture shown in a chat bubble. */
    private static final int CHAT_IMAGE_MAX_DP = 140;

    public static String getCutImageTempPath() {
        // The millisecond timestamp gives each temporary picture its own name, so earlier files
        // are not overwritten.
        return dir(AppConstants.EXTERNAL_TEMP_DIR) + "cut_" + System.currentTimeMillis() + ".jpg";
    }

    public static String getCutImageUploadPath() {
        return dir(AppConstants.EXTERNAL_TEMP_DIR) + "upload_" + System.currentTimeMillis() + ".jpg";
    }

    /** The cover picture of the "me" page, kept under one name so it is found again. */
    public static String getCoverImagePath() {
        // The name is fixed, so each new cover replaces the previous file.
        return dir(AppConstants.EXTERNAL_IMAGE_DIR) + "cover_image.jpg";
    }

    /** Where the speech synthesizer writes its audio. */
    public static String getVoicePath() {
        return dir(AppConstants.EXTERNAL_AUDIO_DIR) + "tts.wav";
    }

    /**
     * The path is returned unchanged and a file name is appended straight to it, so the folder
     * constant has to end with a separator.
     */
    private static String dir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** The file path of a picked image or video, or null when the Uri has none. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A file Uri already holds the path itself.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris carry a document id whose form depends on the provider, so each authority
        // is handled on its own.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // For example, the id "primary:DCIM/a.jpg" becomes the external storage folder
                // plus "/DCIM/a.jpg". Ids on other volumes fall through and return null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the file path directly after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id is added to the public downloads Uri and then queried. A
                    // non-numeric id gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // For example, the id "image:42" looks up row _ID 42. Any prefix other than video
                // or audio is looked up in the images table.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content Uri is queried directly for its data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns null when the cursor is null or empty, or when the provider throws, for example
     * because it has no data column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Saves the bitmap as a JPEG; false when it can't be written. */
    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The picture is saved at quality 100 with no shrinking, unlike the upload path in
            // ImageCutUtil.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Decodes a Base64 picture (the part after "base64,") into a file. */
    public static boolean saveBase64ImageToFile(String base64, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Base64 input that is not valid throws IllegalArgumentException, which gives false.
            // Any "data:...base64," prefix must be removed before this call.
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Draws a view that was never laid out (e.g. inflated for sharing) into a bitmap. */
    public static Bitmap getBitmapFromViewNotVisibal(View view) {
        // The width is fixed to the screen width and the height is left unspecified, so the view
        // takes the natural height of its content.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DeviceUtil.getScreenWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Each side is at least 1 px, because createBitmap rejects zero sizes when the view
        // measures empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Sizes a chat picture to its real proportions, its longest side at most CHAT_IMAGE_MAX_DP. */
    public static void getImageViewFitBitmap(ImageView imageView, int actualHeight, int actualWidth) {
        // For example, a 800x400 picture gets width max and height max*400/800, which is half of
        // max. The multiplication runs before the division to keep integer precision, and the
        // result is at least 1 px.
        int max = DeviceUtil.dp2px(CHAT_IMAGE_MAX_DP);
        int width = max;
        int height = max;
        // When the size is unknown or zero, the view is shown as a square of max by max.
        if (actualHeight > 0 && actualWidth > 0) {
            if (actualWidth >= actualHeight) {
                height = Math.max(1, max * actualHeight / actualWidth);
            } else {
                width = Math.max(1, max * actualWidth / actualHeight);
            }
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view that has not been attached yet may have no LayoutParams, so new ones are created.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
