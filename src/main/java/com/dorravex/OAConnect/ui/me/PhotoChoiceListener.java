/*
 * Acts on the list shown by UserPerfectInfoActivity.showPhotoChoice: index 0 opens the camera and
 * index 1 opens the album picker limited to one image.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.business.ChoosePhotoUtil;

class PhotoChoiceListener implements MaterialDialog.ListCallback {
        PhotoChoiceListener(UserPerfectInfoActivity activity) {
            this.activity = activity;
        }

        final UserPerfectInfoActivity activity;

        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // Index 2, the cancel item, matches neither branch, so nothing further is started.
            if (which == 0) {
                DeviceUtil.openCamera(activity);
            } else if (which == 1) {
                ChoosePhotoUtil.openPhotosBatch(1);
            }
        }
    }
