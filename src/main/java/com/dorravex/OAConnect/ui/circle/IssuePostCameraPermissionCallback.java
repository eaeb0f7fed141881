/*
 * Runs after the camera permission request for a new post. On denial it shows a toast. On grant,
 * mediaType picks the action: 0 opens the camera, 1 opens the image chooser for a result, and any
 * other value does nothing.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

class IssuePostCameraPermissionCallback extends PermissionCallback {
    final IssuePostActivity issuePostActivity;
    final int mediaType;

    IssuePostCameraPermissionCallback(IssuePostActivity issuePostActivity, int mediaType) {
        this.issuePostActivity = issuePostActivity;
        this.mediaType = mediaType;
    }

    public void onDenied(String permission) {
        ToastUtil.showToastLong(this.issuePostActivity.getString(R.string.Permissons_Not_Camra));
    }

    public void onGranted() {
        if (this.mediaType == 0) {
            DeviceUtil.openCamera(this.issuePostActivity.mContext);
        } else if (this.mediaType == 1) {
            Intent intent = new Intent(AppContext.getConfig().getContext(), ChooseImageActivity.class);
            // The chooser is told how many images are already attached, and video is offered only
            // while none are attached.
            intent.putExtra("imageSize", this.issuePostActivity.postImages.size());
            if (this.issuePostActivity.postImages.size() == 0) {
                intent.putExtra("showVideo", true);
            }
            this.issuePostActivity.startActivityForResult(intent, 100);
        }
    }
}
