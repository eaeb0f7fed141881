/*
 * Qiniu upload completion callback that holds the fragment, a keyType flag and the uploaded
 * bitmap, and acts on the returned object key. The key is appended to a fixed file host to form a
 * URL, which goes either to the fragment's collectPicture or into an intent for the share list.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.util.ChatUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload callback. A keyType of "1" passes the uploaded file's URL to collectPicture (my
 * favourites). Any other value forwards the image to the share list.
 */
class FragmentMeUploadHandler implements UpCompletionHandler {

    final FragmentMe fragment;
    final String keyType;
    final Bitmap bitmap;

    FragmentMeUploadHandler(FragmentMe fragmentMe, String keyType, Bitmap bitmap) {
        fragment = fragmentMe;
        this.keyType = keyType;
        this.bitmap = bitmap;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // A failed upload, a response without "key" or an empty key all end silently: no message
        // is shown and nothing is started.
        if (info.isOK()) {
            if (res.has("key")) {
                try {
                    // The cast assumes "key" holds a string; any other JSON type throws
                    // ClassCastException, which the JSONException catch does not handle.
                    String keyName = (String) res.get("key");
                    if (!TextUtils.isEmpty(keyName)) {
                        if ("1".equals(keyType)) {
                            fragment.collectPicture("https://mobile-files.example/" + keyName);
                        } else {
                            // Saves the bitmap locally so the share screen gets a file path as
                            // well as the remote URL.
                            String path = ChatUtil.saveChatPic(bitmap);
                            Intent intent = new Intent(fragment.mContext, ShiftSendListActivity_V2.class);
                            intent.putExtra("keyShifType", NxinChatMessageTypeEnum.img.toString());
                            intent.putExtra("keyShiftContent", "https://mobile-files.example/" + keyName);
                            intent.putExtra("keyShiftFilePath", path);
                            fragment.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    // Only logged, so a malformed response ends the flow without any feedback to
                    // the user.
                    e.printStackTrace();
                }

            }
        }
    }
}
