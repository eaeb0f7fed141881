/*
 * Wraps the Baidu face liveness screen so that it always ends with a result Intent. A timeout, a
 * back press or an empty capture finishes it as a failure, and a non-empty Base64 capture finishes
 * it as a success that carries the image. Every path goes through finishWithResult with result
 * code 3004.
 */
package com.dorravex.OAConnect.thirdparty.facerecognition;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.HashMap;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * SDK内部自带活体检测结果回调接口
     */
    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                               HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        // The parent's handling runs first. After that, only the timeout status ends the screen
        // here; other non-OK statuses are only logged and the screen stays open.
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount);

        if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            finishWithResult(false, "人脸采集超时", "");
        } else if (status != FaceStatusNewEnum.OK) {
            LogUtils.info(FaceLivenessActivity.TAG + " onLivenessCompletion  status:" + status);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false, getString(R.string.collect_failure), "");
    }

    @Override
    protected void collectSuccess(String base64Image) {
        super.collectSuccess(base64Image);
        LogUtils.info(FaceLivenessActivity.TAG + " collectSuccess:" + base64Image);

        // A null or empty capture counts as a failure, so a caller never receives success without
        // a faceImage extra.
        if (!TextUtils.isEmpty(base64Image)) {
            finishWithResult(true, getString(R.string.collect_success), base64Image);
        } else {
            finishWithResult(false, getString(R.string.collect_failure), "");
        }
    }

    private void finishWithResult(boolean success, String message, String base64Image) {
        Intent intent = new Intent();
        intent.putExtra("faceResult", success);
        intent.putExtra("faceMessage", message);
        if (success) {
            intent.putExtra("faceImage", base64Image);
        }
        setResult(3004, intent);
        finish();
    }
}
