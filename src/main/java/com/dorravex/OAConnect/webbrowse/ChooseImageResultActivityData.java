/*
 * Receives onActivityResult data for three request codes and reports the outcome to an
 * UploadImageListener. Picker results (100 and 20107) carry a string list extra named imageList;
 * each file is cropped through getImagePath and the cropped paths are delivered together, while
 * camera batch results deliver a single stored path. Codes 100 and camera batch answer through
 * UploadImageFinish and 20107 through UploadImageQiNiuFinish, with result 1 and the list on
 * success, or 0, a fixed message and null otherwise.
 */
package com.dorravex.OAConnect.webbrowse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.dorravex.OAConnect.util.DeviceUtil;

/**
 * Turns image picker activity results into lists of image paths for the listener. Each result
 * starts a new imageList, so a callback gets the paths of that result alone.
 */
public class ChooseImageResultActivityData {
    /**
     * Used by getImagePath for the path lookup and for error text.
     */
    Context mContext;
    /**
     * May be null; every callback site checks it, so results are then dropped without notice.
     */
    UploadImageListener uploadImageListener;
    /**
     * Replaced rather than cleared on each call, so a list already handed to the listener is not
     * modified later.
     */
    List<String> imageList = new ArrayList<String>();

    public ChooseImageResultActivityData(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Crops the picked image into a temporary file. If the path lookup throws, the result is "".
     * If the cut fails, the result is also "".
     */
    private String getImagePath(Uri uri) {
        String picturePath = "";
        try {
            // Resolves the picked uri to a file path before cropping into a new temporary path.
            String originalPath = ImageUtil.getImageAbsolutePath(mContext, uri);
            //自由截图
            picturePath = ImageUtil.getCutImageTempPath();
            if (!ImageCutUtil.cut(originalPath, picturePath)) {
                throw new Exception(mContext.getString(R.string.error_image_cut));
            }
        } catch (Exception e) {
            e.printStackTrace();
            picturePath = "";
        }
        return picturePath;
    }

    /**
     * Dispatches on resultCode first, then requestCode; request codes other than the three handled
     * produce no callback in either branch.
     */
    public void getChooseImageResultData(int requestCode, int resultCode, Intent data) {
        imageList = new ArrayList<String>();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100://多图选择
                    try {
                        if (data != null) {
                            List<String> photoPaths = data.getStringArrayListExtra("imageList");
                            // An empty or missing list counts as nothing picked and gets the same
                            // failure reply as a missing intent.
                            if (photoPaths != null && photoPaths.size() > 0) {
                                for (int index = 0; index < photoPaths.size(); index++) {
                                    // Each picked file is cropped one by one, and a failed crop
                                    // reports failure.
                                    String imagePath = getImagePath(Uri.fromFile(new File(photoPaths.get(index))));
                                    // The thrown exception abandons the loop, so paths already
                                    // cropped are not reported; the catch below sends result 0
                                    // with null.
                                    if (imagePath.isEmpty()) {
                                        throw new Exception(mContext.getString(R.string.error_image_cut));
                                    }
                                    imageList.add(imagePath);
                                }
                                if (uploadImageListener != null) {
                                    // Success passes the whole list in the picker's order; two
                                    // picks give two cropped temp paths.
                                    uploadImageListener.UploadImageFinish(1, "", imageList);
                                }
                            } else {
                                if (uploadImageListener != null) {
                                    uploadImageListener.UploadImageFinish(0, "没有选择图片", null);
                                }
                            }
                        } else {
                            if (uploadImageListener != null) {
                                uploadImageListener.UploadImageFinish(0, "没有选择图片", null);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, a failed crop included, ends with the generic no-images
                        // message rather than the crop error text.
                        e.printStackTrace();
                        if (uploadImageListener != null) {
                            uploadImageListener.UploadImageFinish(0, "没有选择图片", null);
                        }
                    }
                    break;
                // Same flow as case 100; only the listener method differs.
                case 20107://多图选择上传到七牛
                    try {
                        if (data != null) {
                            List<String> photoPaths = data.getStringArrayListExtra("imageList");
                            if (photoPaths != null && photoPaths.size() > 0) {
                                for (int index = 0; index < photoPaths.size(); index++) {
                                    String imagePath = getImagePath(Uri.fromFile(new File(photoPaths.get(index))));
                                    if (imagePath.isEmpty()) {
                                        throw new Exception(mContext.getString(R.string.error_image_cut));
                                    }
                                    imageList.add(imagePath);
                                }
                                if (uploadImageListener != null) {
                                    uploadImageListener.UploadImageQiNiuFinish(1, "", imageList);
                                }
                            } else {
                                if (uploadImageListener != null) {
                                    uploadImageListener.UploadImageQiNiuFinish(0, "没有选择图片", null);
                                }
                            }
                        } else {
                            if (uploadImageListener != null) {
                                uploadImageListener.UploadImageQiNiuFinish(0, "没有选择图片", null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (uploadImageListener != null) {
                            uploadImageListener.UploadImageQiNiuFinish(0, "没有选择图片", null);
                        }
                    }
                    break;
                case DeviceUtil.REQUEST_CAMERA_BATCH:
                    // The camera path is neither read from the intent nor cropped; the value in
                    // AppConstants.CURRENT_TOKEN is reported as the single image.
                    String photoPath = AppConstants.CURRENT_TOKEN;
                    LogUtils.info("UploadManager-actionUrl=====" + photoPath);
                    imageList.add(photoPath);
                    if (uploadImageListener != null) {
                        uploadImageListener.UploadImageFinish(1, "", imageList);
                    }
                    break;
            }
        } else {
            // Cancelled or failed results send result 0 through the same listener method each
            // request code uses on success.
            switch (requestCode) {
                case 100:
                    if (uploadImageListener != null) {
                        uploadImageListener.UploadImageFinish(0, "没有选择图片", null);
                    }
                    break;
                case 20107:
                    if (uploadImageListener != null) {
                        uploadImageListener.UploadImageQiNiuFinish(0, "没有选择图片", null);
                    }
                    break;
                case DeviceUtil.REQUEST_CAMERA_BATCH:
                    if (uploadImageListener != null) {
                        uploadImageListener.UploadImageFinish(0, "没有选择图片", null);
                    }
                    break;
            }
        }
    }
    public void setUploadImageListener(UploadImageListener uploadImageListener) {
        this.uploadImageListener = uploadImageListener;
    }

    /**
     * result is 1 on success with a list of at least one path, and 0 on failure with a message and
     * a null list.
     */
    public interface UploadImageListener {
        void UploadImageFinish(int result, String message, List<String> imageList);

        void UploadImageQiNiuFinish(int result, String message, List<String> imageList);
    }
}
