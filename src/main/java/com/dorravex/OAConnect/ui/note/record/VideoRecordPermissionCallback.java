/*
 * Video-recorder permission callback that opens ChatVideoRecorderActivity tagged
 * "video_record_page_note"; a denial does nothing.
 */
package com.dorravex.OAConnect.ui.note.record;

import android.Manifest;
import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.ui.im.ChatVideoRecorderActivity;
import com.dorravex.OAConnect.util.Utils;

class VideoRecordPermissionCallback extends PermissionCallback {
    final NoteAddRecordActivity activity;

    VideoRecordPermissionCallback(NoteAddRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // Even after the grant it checks that both audio recording and camera are granted, and
        // opens the recorder only when both are.
        if (Utils.isPermissionGarnted(activity.mContext, Manifest.permission.RECORD_AUDIO) && Utils.isPermissionGarnted(activity.mContext, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(activity.mContext, ChatVideoRecorderActivity.class);
            intent.putExtra("page_tag", "video_record_page_note");
            activity.startActivity(intent);
        }
    }

    @Override
    public void onDenied(String permission) {
    }
}
