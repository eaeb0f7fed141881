/*
 * Handles the end of a screenshot upload. It first dismisses the loading dialog. It then opens the
 * feedback page only when the response is OK and carries a non-empty "key" string. Any other
 * outcome, including a JSON read error, shows the failure alert with its retry option.
 */
package com.dorravex.OAConnect.view.dialog.tip;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCompletionCallback implements UpCompletionHandler {

    //region Fields

    private final TokenCallback tokenCallback;

    //endregion

    //region Constructors

    UploadCompletionCallback(TokenCallback callback) {

        tokenCallback = callback;
    }

    //endregion

    //region Other methods

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {

        tokenCallback.owner.dismissLoading();
        // Stays false unless a usable key is found. The single check at the end then covers every
        // failure path.
        boolean result = false;

        // Because of the short-circuit, response is only read when info reports success.
        if (info.isOK() && response.has("key")) {
            try {
                String keyVal = (String) response.get("key");

                if (!TextUtils.isEmpty(keyVal)) {
                    result = true;
                    tokenCallback.owner.openFeedback(keyVal);
                }

            } catch (JSONException jExp) {
                jExp.printStackTrace();
            }
        }

        if (!result) {
            tokenCallback.owner.showUploadFailDialog();
        }
    }

    //endregion
}
