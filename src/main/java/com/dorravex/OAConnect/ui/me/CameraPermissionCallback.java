/*
 * Bridges a permission request to the profile screen. When permission is granted it opens the
 * photo source picker on the owning UserPerfectInfoActivity, and when it is denied it shows a long
 * toast instead.
 */
package com.dorravex.OAConnect.ui.me;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CameraPermissionCallback extends PermissionCallback {
        CameraPermissionCallback(UserPerfectInfoActivity activity) {
            this.activity = activity;
        }

        final UserPerfectInfoActivity activity;

        @Override
        public void onDenied(String permission) {
            ToastUtil.showToastLong(activity.getString(R.string.Permissons_Not_Camra));
        }

        @Override
        public void onGranted() {
            activity.showPhotoChoice();
        }
    }
