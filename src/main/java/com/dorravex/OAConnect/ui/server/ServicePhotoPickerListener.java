/*
 * Handles the choice made in the photo source dialog of ServicePerfectInfoActivity.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.business.ChoosePhotoUtil;

class ServicePhotoPickerListener implements MaterialDialog.ListCallback {
    final ServicePerfectInfoActivity activity;

    ServicePhotoPickerListener(ServicePerfectInfoActivity activity) {
        this.activity = activity;
    }

    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Item 0 opens the camera, and item 1 opens the photo picker with argument 1. Any other
        // index does nothing.
        if (which == 0) {
            DeviceUtil.openCamera(this.activity.mContext);
        } else if (which == 1) {
            ChoosePhotoUtil.openPhotosBatch(1);
        }
    }
}
