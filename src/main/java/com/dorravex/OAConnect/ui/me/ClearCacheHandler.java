/*
 * Applies results to the clear-cache screen on the handler's thread. Message 0 carries the four
 * measured sizes. Messages 1 to 4 report that the image, voice, file or short-video cache was
 * cleared, and 100 reports a failure. The activity's four size fields are shared state: they are
 * written here and read when building labels and toasts. Any other code is ignored.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ToastUtil;

class ClearCacheHandler extends Handler {
    final ClearCacheActivity clearCacheActivity;

    ClearCacheHandler(ClearCacheActivity clearCacheActivity) {
        this.clearCacheActivity = clearCacheActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                Bundle data = msg.getData();
                // Sizes come from the Bundle that CacheSizeCalculator fills. A missing key reads
                // as 0.
                clearCacheActivity.imageCacheSize = data.getLong("imageCache");
                clearCacheActivity.audioCacheSize = data.getLong("audioCache");
                clearCacheActivity.fileCacheSize = data.getLong("fileCache");
                clearCacheActivity.videoCacheSize = data.getLong("videoCache");
                clearCacheActivity.imageCacheText.setText("清除图片缓存（" + FileUtil.formatFileMSize(clearCacheActivity.imageCacheSize) + "）");
                clearCacheActivity.audioCacheText.setText("清除语音缓存（" + FileUtil.formatFileMSize(clearCacheActivity.audioCacheSize) + "）");
                clearCacheActivity.fileCacheText.setText("清除文件缓存（" + FileUtil.formatFileMSize(clearCacheActivity.fileCacheSize) + "）");
                clearCacheActivity.videoCacheText.setText("清除小视频缓存（" + FileUtil.formatFileMSize(clearCacheActivity.videoCacheSize) + "）");
                // A null loading dialog is skipped, so a what-0 message is handled even when no
                // loading dialog exists.
                if (clearCacheActivity.loadingDialog != null) {
                    clearCacheActivity.loadingDialog.dismiss();
                }
                break;
            }
            case 1: {
                // The toast reports the size before the next line zeroes it, so this order
                // matters. A nonzero image cache is announced first, and only then does the label
                // show the zero size.
                ToastUtil.showToastShort("已成功清除" + FileUtil.formatFileMSize(clearCacheActivity.imageCacheSize) + "空间");
                clearCacheActivity.imageCacheSize = 0;
                clearCacheActivity.imageCacheText.setText("清除图片缓存（" + FileUtil.formatFileMSize(clearCacheActivity.imageCacheSize) + "）");
                clearCacheActivity.clearDialog.dismiss();
                // Recalculating replaces the zeroed figures with freshly measured totals when the
                // next what-0 message arrives.
                clearCacheActivity.calculateCacheSize();
                break;
            }
            case 2:
                // Cases 2 to 4 repeat the image steps for the voice, file and short-video sizes.
                ToastUtil.showToastShort("已成功清除" + FileUtil.formatFileMSize(clearCacheActivity.audioCacheSize) + "空间");
                clearCacheActivity.audioCacheSize = 0;
                clearCacheActivity.audioCacheText.setText("清除语音缓存（" + FileUtil.formatFileMSize(clearCacheActivity.audioCacheSize) + "）");
                clearCacheActivity.clearDialog.dismiss();
                clearCacheActivity.calculateCacheSize();
                break;
            case 3:
                ToastUtil.showToastShort("已成功清除" + FileUtil.formatFileMSize(clearCacheActivity.fileCacheSize) + "空间");
                clearCacheActivity.fileCacheSize = 0;
                clearCacheActivity.fileCacheText.setText("清除文件缓存（" + FileUtil.formatFileMSize(clearCacheActivity.fileCacheSize) + "）");
                clearCacheActivity.clearDialog.dismiss();
                clearCacheActivity.calculateCacheSize();
                break;
            case 4:
                ToastUtil.showToastShort("已成功清除" + FileUtil.formatFileMSize(clearCacheActivity.videoCacheSize) + "空间");
                clearCacheActivity.videoCacheSize = 0;
                clearCacheActivity.videoCacheText.setText("清除小视频缓存（" + FileUtil.formatFileMSize(clearCacheActivity.videoCacheSize) + "）");
                clearCacheActivity.clearDialog.dismiss();
                clearCacheActivity.calculateCacheSize();
                break;
            // A failure leaves every stored size and label unchanged and only closes the clearing
            // dialog. As in cases 1 to 4, clearDialog must be non-null here.
            case 100: {
                ToastUtil.showToastShort("清除缓存失败");
                clearCacheActivity.clearDialog.dismiss();
                break;
            }
        }
    }
}
