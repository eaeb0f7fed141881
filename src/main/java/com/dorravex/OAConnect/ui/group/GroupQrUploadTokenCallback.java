/*
 * Handles the second step of the QR upload: it holds the saved file path, type and bitmap, and
 * once an upload token arrives it starts the Qiniu upload with GroupQrUploadCompleteHandler, which
 * reads these fields.
 */
package com.dorravex.OAConnect.ui.group;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class GroupQrUploadTokenCallback implements QiniuUploadManager.UploadTokenCallback {
    final String filePath;
    /**
     * Type "1" collects the URL and any other value forwards it; see the completion handler.
     */
    final String type;
    final Bitmap bitmap;
    final GroupDetailActivity activity;

    GroupQrUploadTokenCallback(GroupDetailActivity activity, String filePath, String type, Bitmap bitmap) {
        this.activity = activity;
        this.filePath = filePath;
        this.type = type;
        this.bitmap = bitmap;
    }

    @Override
    public void getTokenStr(String token) {
        // A null or empty token stops here with an image upload failure toast.
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showToastShort(activity.getString(R.string.circle_post_upload_img_fail));

            return;
        }

        QiniuUploadManager.getInstance(activity.mContext).upload(filePath, token, null, new GroupQrUploadCompleteHandler(this));
    }
}
