package com.dorravex.OAConnect.ui.circle;

import android.os.Message;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records one finished image upload: on success it stores the full URL and a thumbnail URL at its
 * index, then counts the completion in pendingIndex and sends message 200 once the count reaches
 * the number of paths.
 */
class IssuePostUploadCompleteHandler implements UpCompletionHandler {
    final int imageIndex;
    final IssuePostTokenCallback tokenListener;

    IssuePostUploadCompleteHandler(IssuePostTokenCallback tokenListener, int imageIndex) {
        this.tokenListener = tokenListener;
        this.imageIndex = imageIndex;
    }

    public void complete(String key, ResponseInfo info, JSONObject obj) {
        // The response object is read only after info reports success, and its key becomes the
        // path under a fixed file host.
        if (info.isOK() && obj.has("key")) {
            try {
                String fullPath = "https://mobile-files.solvotro.com/" + obj.get("key");
                String thumbnailPath = fullPath + "?imageView2/0/w/360";
                this.tokenListener.issuePostActivity.fullImagePaths[this.imageIndex] = fullPath;
                this.tokenListener.issuePostActivity.thumbnailPaths[this.imageIndex] = thumbnailPath;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        IssuePostActivity issuePostActivity = this.tokenListener.issuePostActivity;
        // Failures are counted too, so message 200 goes out once every upload has finished,
        // whatever the outcome. For example, with 3 paths it is sent on the third completion.
        issuePostActivity.pendingIndex++;
        if (this.tokenListener.issuePostActivity.pendingIndex == this.tokenListener.issuePostActivity.imagePaths.size()) {
            Message message = new Message();
            message.what = 200;
            this.tokenListener.issuePostActivity.mHandler.sendMessage(message);
        }
    }
}
