/*
 * Permission result handler for video recording started from a ToolBoxClickListener. On grant it
 * checks again that both microphone and camera permissions are held before starting
 * ChatVideoRecorderActivity from the tool box's context, so holding only one starts nothing. A
 * denial is only logged with the permission name.
 */
package com.dorravex.OAConnect.view;

import android.Manifest;
import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.ui.im.ChatVideoRecorderActivity;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

class VideoPermissionListener extends PermissionCallback {
    final ToolBoxClickListener owner;

    VideoPermissionListener(ToolBoxClickListener toolBoxClickListener) {
        this.owner = toolBoxClickListener;
    }

    @Override
    public void onGranted() {
        LogUtils.info("ChatToolBoxView------onGranted---");
        if (Utils.isPermissionGarnted(owner.toolBox.context, Manifest.permission.RECORD_AUDIO) && Utils.isPermissionGarnted(owner.toolBox.context, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(owner.toolBox.context, ChatVideoRecorderActivity.class);
            owner.toolBox.context.startActivity(intent);
        }
    }

    @Override
    public void onDenied(String permission) {
        LogUtils.info("ChatToolBoxView------onDenied---" + permission);
    }
}
