/*
 * Records the result of the storage permission request in the activity's storageGranted flag. A
 * grant also calls FileUtil.createProjectSdcardFile and redraws the label grid; a denial shows a
 * toast.
 */
package com.dorravex.OAConnect.ui.industry;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * Handles the callback for storage permission requests.
 */
class StoragePermissionHandler extends PermissionCallback {
    private final BaseIndustryActivity activity;

    StoragePermissionHandler(BaseIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.storageGranted = true;
        FileUtil.createProjectSdcardFile();
        // labelView is null if the answer arrives before the activity has built its grid.
        if (activity.labelView != null) {
            activity.labelView.refresh();
        }
    }

    @Override
    public void onDenied(String shouldShowRequest) {
        activity.storageGranted = false;
        ToastUtil.showToastShort(R.string.Permissons_Not_Storage);
    }
}
