// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.ui.FaceLivenessActivity), not served by any registry: a face check service, so every check fails.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * The liveness check screen. There is no camera or face engine here: once the screen shows, the
 * check ends as one in which no live face was collected in time (DetectRemindCodeTimeout), with
 * no pictures. Subclasses hear it in onLivenessCompletion; collectSuccess is never reached.
 */
public class FaceLivenessActivity extends Activity {

    public static final String TAG = "FaceLivenessActivity";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mChecked;

    @Override
    protected void onResume() {
        super.onResume();
        if (!mChecked) {
            mChecked = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "人脸采集超时",
                                new HashMap<String, ImageInfo>(), new HashMap<String, ImageInfo>(), 0);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
    }

    /** Called with the collected face picture (Base64) when a check passes. */
    protected void collectSuccess(String base64Image) {
    }
}
