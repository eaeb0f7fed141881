/*
 * Receives the upload token and starts one upload per entry in imagePaths, each with an
 * IssuePostUploadCompleteHandler tagged with its index. An empty token instead sends message 404
 * to the activity's handler.
 */
package com.dorravex.OAConnect.ui.circle;

import android.text.TextUtils;

import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;

class IssuePostTokenCallback implements QiniuUploadManager.UploadTokenCallback {
    final IssuePostActivity issuePostActivity;

    IssuePostTokenCallback(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    public void getTokenStr(String tokenString) {
        if (TextUtils.isEmpty(tokenString)) {
            this.issuePostActivity.mHandler.sendEmptyMessage(404);
            return;
        }
        // Both result arrays are sized to imagePaths before any upload starts, so each completion
        // can write its own slot by index.
        this.issuePostActivity.fullImagePaths = new String[this.issuePostActivity.imagePaths.size()];
        this.issuePostActivity.thumbnailPaths = new String[this.issuePostActivity.imagePaths.size()];
        for (int index = 0; index < this.issuePostActivity.imagePaths.size(); index++) {
            QiniuUploadManager.getInstance(this.issuePostActivity.mContext).upload(this.issuePostActivity.imagePaths.get(index), tokenString, null, new IssuePostUploadCompleteHandler(this, index));
        }
    }
}
