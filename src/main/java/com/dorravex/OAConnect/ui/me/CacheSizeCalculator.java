/*
 * Measures the four cache folders and posts their byte totals to the clear-cache screen's handler
 * as a message with what 0. The handler reads the Bundle keys imageCache, audioCache, fileCache
 * and videoCache back to fill its labels. Any exception while measuring or posting is only
 * printed, so no message is sent and the screen is not updated.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;
import android.os.Message;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.CacheUtil;

import java.io.File;

class CacheSizeCalculator implements Runnable {
    final ClearCacheActivity clearCacheActivity;

    CacheSizeCalculator(ClearCacheActivity clearCacheActivity) {
        this.clearCacheActivity = clearCacheActivity;
    }

    @Override
    public void run() {
        try {
            // Image sizes use a separate image-specific measuring call, while the other three
            // totals use the general folder sum.
            long imageFileSizes = CacheUtil.getInstance().getImageFileSizes(new File(AppConstants.EXTERNAL_FILE_DIR));//图片缓存
            long audioFileSizes = CacheUtil.getInstance().getFileSizes(new File(AppConstants.EXTERNAL_IMAGE_DIR));//语音缓存
            long fileFileSizes = CacheUtil.getInstance().getFileSizes(new File(AppConstants.EXTERNAL_DOWNLOAD_DIR));//文件缓存
            long videoFileSizes = CacheUtil.getInstance().getFileSizes(new File(AppConstants.EXTERNAL_AUDIO_DIR));
            // obtainMessage takes a pooled Message already aimed at this handler. The keys below
            // must match the ones ClearCacheHandler reads for what 0.
            Message msg = clearCacheActivity.handler.obtainMessage();
            msg.what = 0;
            Bundle data = new Bundle();
            data.putLong("imageCache", imageFileSizes);
            data.putLong("audioCache", audioFileSizes);
            data.putLong("fileCache", fileFileSizes);
            data.putLong("videoCache", videoFileSizes);
            msg.setData(data);
            clearCacheActivity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
