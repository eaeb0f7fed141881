/*
 * Sends the shake request with the stored coordinates and shake type through httpPost, using
 * request code 1.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;

import com.dorravex.OAConnect.network.IDataManager;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

    class ShakeLocationRequest implements Runnable {

        final ShakeActivity activity;

        ShakeLocationRequest(ShakeActivity shakeActivity) {
            this.activity = shakeActivity;
        }

        @Override
        public void run() {
            // If either coordinate is empty, for example because no fix has arrived yet, the shake
            // ends with a tip and nothing is sent.
            if (TextUtils.isEmpty(activity.extraText2) || TextUtils.isEmpty(activity.extraText)) {
                activity.isShaking = false;
                activity.tipsText.setText(activity.getResources().getString(R.string.shake_no_lon_lan));
                return;
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("longitude", activity.extraText);
            jsonObject.addProperty("latitude", activity.extraText2);
            // shakeType is boxed as an Integer so JsonObject stores it as a number, not as a
            // string.
            jsonObject.addProperty("type", Integer.valueOf(activity.shakeType));

            activity.httpPost(1, null, IDataManager.getIRequest("020009", 1, jsonObject, null));

            // The request is built a second time only for the debug log.
            LogUtils.debug(IDataManager.getIRequest("020009", 1, jsonObject, null) + "");
        }
    }
