/*
 * Reacts to message codes on the issue post screen's handler. Code 100 shows the bottom bar with
 * the face button and hides the emoji panel, and 101 hides the bottom bar. Code 200 builds the
 * post model once every image upload has reported, and 404 ends loading after a token failure.
 * Codes 200 and 404 come from the upload complete handler and the token callback.
 */
package com.dorravex.OAConnect.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorravex.OAConnect.model.circle.circleNormalPostsModel;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.Arrays;

class IssuePostMessageHandler extends Handler {
    final IssuePostActivity issuePostActivity;

    IssuePostMessageHandler(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                LogUtils.i(this.issuePostActivity.initTag() + "---键盘弹出");
                this.issuePostActivity.faceButtonLayout.setVisibility(View.VISIBLE);
                this.issuePostActivity.keyboardButtonLayout.setVisibility(View.GONE);
                this.issuePostActivity.faceLayoutPanel.setVisibility(View.GONE);
                this.issuePostActivity.bottomLayout.setVisibility(View.VISIBLE);
                return;
            case 101:
                LogUtils.i(this.issuePostActivity.initTag() + "---键盘回收");
                // Both keyboard codes leave the face button visible and the emoji panel hidden;
                // they differ only in whether bottomLayout is shown.
                this.issuePostActivity.bottomLayout.setVisibility(View.GONE);
                this.issuePostActivity.faceButtonLayout.setVisibility(View.VISIBLE);
                this.issuePostActivity.keyboardButtonLayout.setVisibility(View.GONE);
                this.issuePostActivity.faceLayoutPanel.setVisibility(View.GONE);
                return;
            case 200:
                this.issuePostActivity.postsModel = new circleNormalPostsModel();
                // The arrays are filled by upload index, so the model's image order matches
                // imagePaths index for index.
                this.issuePostActivity.postsModel.setPostImageList(Arrays.asList(this.issuePostActivity.fullImagePaths));
                this.issuePostActivity.postsModel.setSmallImageList(Arrays.asList(this.issuePostActivity.thumbnailPaths));
                this.issuePostActivity.sendPostRequest(this.issuePostActivity.postType);
                return;
            case 404:
                // dismissLoading runs before the toast so that no progress indicator stays over
                // the error.
                this.issuePostActivity.dismissLoading();
                ToastUtil.showToastShort(this.issuePostActivity.getString(R.string.circle_post_upload_img_fail));
                return;
            default:
                return;
        }
    }
}
