/*
 * Handles the end of a QR image upload to Qiniu. On success with a non-empty key in the response,
 * type "1" files the image's CDN URL via collectQRCode. Any other type saves the bitmap as a chat
 * picture and opens the forward list with the URL and local path as an image message. Failed
 * uploads and a missing or empty key do nothing.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.text.TextUtils;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.util.ChatUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class GroupQrUploadCompleteHandler implements UpCompletionHandler {
    final GroupQrUploadTokenCallback owner;

    GroupQrUploadCompleteHandler(GroupQrUploadTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            if (response.has("key")) {
                try {
                    // get returns an Object that is cast to String; a JSONException is only
                    // logged.
                    String imgPath = (String) response.get("key");
                    if (!TextUtils.isEmpty(imgPath)) {
                        if ("1".equals(owner.type)) {
                            // The URL is the fixed CDN prefix followed by the uploaded key.
                            owner.activity.collectQRCode("https://cdn.example/" + imgPath);
                        } else {
                            String mFilePath;
                            mFilePath = ChatUtil.saveChatPic(owner.bitmap);

                            Intent it = new Intent(owner.activity.mContext, ShiftSendListActivity_V2.class);
                            it.putExtra("keyShifType", NxinChatMessageTypeEnum.img.toString());
                            it.putExtra("keyShiftContent", "https://cdn.example/" + imgPath);
                            it.putExtra("keyShiftFilePath", mFilePath);
                            owner.activity.startActivity(it);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
