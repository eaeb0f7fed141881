/*
 * Receives upload results for SupplyDemandActivity. On what 200 it calls submitSupply. On what 404
 * it dismisses the loading state and shows the image-upload failure toast. Other codes are
 * ignored.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class SupplyDemandUploadHandler extends Handler {
    final SupplyDemandActivity activity;

    SupplyDemandUploadHandler(SupplyDemandActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            Bundle data = msg.getData();
            data.getString("Files");
            this.activity.submitSupply();
            break;
        case 404:
            activity.dismissLoading();
            ToastUtil.showToastShort(this.activity.getString(R.string.circle_post_upload_img_fail));
            break;
        }

    }
}
