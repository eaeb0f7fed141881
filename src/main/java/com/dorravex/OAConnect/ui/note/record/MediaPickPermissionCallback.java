/*
 * Runs the action picked in the note's add-media dialog once storage permission is granted: 0
 * opens the camera and 1 opens the image chooser. A denial shows a long toast, and any other
 * position does nothing.
 */
package com.dorravex.OAConnect.ui.note.record;

import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class MediaPickPermissionCallback extends PermissionCallback {
    final NoteAddRecordActivity activity;
    final int position;

    MediaPickPermissionCallback(NoteAddRecordActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDenied(String permission) {
        ToastUtil.showToastLong(activity.getString(R.string.Permissons_Not_Camra));
    }

    @Override
    public void onGranted() {
        if (position == 0) {
            DeviceUtil.openCamera(activity.mContext);
        } else if (position == 1) {
            Intent intent = new Intent(activity.mContext, ChooseImageActivity.class);
            // Passes the current image count to the chooser. Video is offered only while nothing
            // is attached, so a video is never mixed with images.
            intent.putExtra("imageSize", activity.imageList.size());
            if (activity.imageList.size() == 0) {
                intent.putExtra("showVideo", true);
            }
            // Request code 100 matches the picker branch in
            // NoteAddRecordActivity.onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
    }
}
