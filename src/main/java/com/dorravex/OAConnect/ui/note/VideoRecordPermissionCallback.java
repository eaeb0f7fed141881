/*
 * Opens the chat video recorder for a note once the permission request made by
 * NoteAnyTimeActivity.requestVideoRecord succeeds. The recorded video's path comes back to the
 * activity as a jsVideoInfo event. A denial does nothing.
 */
package com.dorravex.OAConnect.ui.note;

import android.Manifest;
import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.ui.im.ChatVideoRecorderActivity;
import com.dorravex.OAConnect.util.Utils;

class VideoRecordPermissionCallback extends PermissionCallback {
    final NoteAnyTimeActivity activity;

    VideoRecordPermissionCallback(NoteAnyTimeActivity noteAnyTimeActivity) {
        this.activity = noteAnyTimeActivity;
    }

    @Override
    public void onDenied(String permission) {
    }

    @Override
    public void onGranted() {
        // RECORD_AUDIO and CAMERA are each checked again here, so the recorder opens only when
        // both are held.
        if (Utils.isPermissionGarnted(activity.mContext, Manifest.permission.RECORD_AUDIO) && Utils.isPermissionGarnted(activity.mContext, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(activity.mContext, ChatVideoRecorderActivity.class);
            // This page tag tells the recorder it was opened for a note.
            intent.putExtra("page_tag", "video_record_page_note");
            activity.startActivity(intent);
        }
    }
}
