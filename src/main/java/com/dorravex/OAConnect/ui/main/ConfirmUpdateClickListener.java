/*
 * Handles a careful-upgrade button. It turns off AppConstants2.enabled, stores the offered version
 * under NEW_APK_VERSION, and shows a confirm dialog whose button only closes that dialog. It
 * starts no download, unlike the immediate-upgrade listeners.
 */
package com.dorravex.OAConnect.ui.main;

import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 谨慎升级
 */
class ConfirmUpdateClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Version_Model versionModel;

    ConfirmUpdateClickListener(MainActivity activity, Version_Model versionModel) {
        this.activity = activity;
        this.versionModel = versionModel;
    }

    @Override
    public void onClick(View view) {
        // Cleared before the version is stored and the prompt is shown, so the flag is already off
        // while the dialog is open.
        AppConstants2.enabled = false;

        // Saved under the same key that the download service receives as an extra, so other code
        // can read the offered version later.
        ShareUtilMain.setString("NEW_APK_VERSION", versionModel.getNewVersion());
        MaterialDialogUtil.showConfirm(
                activity.mContext,
                R.string.version_update_warm_prompt,
                R.string.version_update_button_name,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                    }
                }
        );
    }
}
