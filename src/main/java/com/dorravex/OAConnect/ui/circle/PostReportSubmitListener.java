/*
 * Submits a report for a post: it checks that a post id and a report type are set, disables the
 * send button, and posts a request carrying the post id and the type.
 */
package com.dorravex.OAConnect.ui.circle;

import android.text.TextUtils;
import android.view.View;

import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

class PostReportSubmitListener implements View.OnClickListener {
    final PostReportActivity postReportActivity;

    PostReportSubmitListener(PostReportActivity postReportActivity) {
        this.postReportActivity = postReportActivity;
    }

    public void onClick(View v) {
        // A value of -1 means no type has been picked, so a missing post id or a missing type
        // shows the toast and sends nothing.
        if (TextUtils.isEmpty(this.postReportActivity.postId) || this.postReportActivity.selectedReportType == -1) {
            ToastUtil.showToastShort("\u8bf7\u9009\u62e9\u4e3e\u62a5\u7c7b\u578b");
            return;
        }
        // The button is disabled before the request goes out, which blocks a second submit while
        // the request runs.
        this.postReportActivity.sendButton.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("postId", this.postReportActivity.postId);
        jsonObject.addProperty("type", Integer.valueOf(this.postReportActivity.selectedReportType));
        this.postReportActivity.httpPost(1, "uncancel" + this.postReportActivity.getResources().getString(R.string.progress_fasong), IDataManager.getIRequest("020007", 1, jsonObject, null));
        LogUtils.i(IDataManager.getIRequest("020007", 1, jsonObject, null).toString());
    }
}
