/*
 * Opens the video recorder screen after the video permission request, but only when both audio
 * recording and camera permissions are reported granted; a denial does nothing.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.ui.im.ChatVideoRecorderActivity;
import com.dorravex.OAConnect.util.Utils;

class IssuePostVideoPermissionCallback extends PermissionCallback {
    final IssuePostActivity issuePostActivity;

    IssuePostVideoPermissionCallback(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    public void onDenied(String permission) {
    }

    public void onGranted() {
        // Both permissions are checked again here, so a grant of only one of them opens nothing.
        if (Utils.isPermissionGarnted(this.issuePostActivity.mContext, "android.permission.RECORD_AUDIO") && Utils.isPermissionGarnted(this.issuePostActivity.mContext, "android.permission.CAMERA")) {
            this.issuePostActivity.startActivity(new Intent(this.issuePostActivity.mContext, ChatVideoRecorderActivity.class));
        }
    }
}
