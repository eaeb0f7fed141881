/*
 * Opens the image chooser screen for a result, passing the number already selected, the total
 * limit and a video flag as extras. Overloads without a Fragment funnel into chooseImageAndVideo,
 * which launches from the top activity given by AppContext. The Fragment overload launches from
 * the fragment itself. Request code defaults to 100.
 */
package com.dorravex.OAConnect.util.business;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.solvotro.base.util.AppContext;

/**
 * 选择相册工具类
 */
public class ChoosePhotoUtil {

    /**
     * If there is no top activity or it is destroyed, nothing is launched and no result callback
     * follows.
     */
    public static void chooseImageAndVideo(int imageSize, int imageAllSize, int RequestCode, boolean showVideo) {
        FragmentActivity activity = AppContext.getConfig().getTopActivity();
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity,ChooseImageActivity.class);
        intent.putExtra("imageSize",imageSize);
        intent.putExtra("imageAllSize",imageAllSize);
        intent.putExtra("showVideo",showVideo);
        activity.startActivityForResult(intent,RequestCode);
    }

    /**
     * 打开相册选择图片（可以多选图片）
     * @param fragment
     * @param imageAllSize 总可选数量
     */
    public static void openPhotosBatch(Fragment fragment,int imageAllSize){
        // The result goes back to the fragment with fixed request code 100; no showVideo extra is
        // set.
        Intent intent = new Intent(fragment.getActivity(), ChooseImageActivity.class);
        intent.putExtra("imageSize",0);
        intent.putExtra("imageAllSize",imageAllSize);
        fragment.startActivityForResult(intent,100);
    }

    /**
     * 打开相册选择图片（可以多选图片）
     * @param imageAllSize 总可选数量
     */
    public static void openPhotosBatch(int imageAllSize) {
        // For example, openPhotosBatch(9) calls openPhotosBatch(0, 9, 100), which calls
        // chooseImageAndVideo(0, 9, 100, false).
        openPhotosBatch(imageAllSize, 100);
    }

    /**
     * 打开相册选择图片（可以多选图片）
     * @param imageAllSize 总可选数量
     * @param RequestCode 回调请求code
     */
    public static void openPhotosBatch(int imageAllSize, int RequestCode) {
        openPhotosBatch(0, imageAllSize, RequestCode);
    }

    /**
     * 打开相册选择图片（可以多选图片）
     * @param imageSize 当前已选择数
     * @param imageAllSize 总可选择数
     * @param RequestCode  回调请求code
     */
    public static void openPhotosBatch(int imageSize, int imageAllSize, int RequestCode) {
        // Video is always hidden on this path.
        chooseImageAndVideo(imageSize, imageAllSize, RequestCode, false);
    }
}
