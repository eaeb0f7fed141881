/*
 * Button callback for the delete dialog. It deletes the service whose id was saved in preferences,
 * or shows the delete-failure toast when no id is available.
 */
package com.dorravex.OAConnect.ui.server;

import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

import androidx.annotation.NonNull;

class MyServiceDeleteDialogListener implements MaterialDialog.SingleButtonCallback {
    final MyServiceActivity activity;

    MyServiceDeleteDialogListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        String serviceId = activity.preferences.getString("serviceId", "");
        // An empty value, which is the default when "serviceId" was never saved, yields the toast
        // instead of a delete request.
        if (!TextUtils.isEmpty(serviceId))
            activity.deleteService(serviceId);
        else
            ToastUtil.showToastLong(activity.getString(R.string.service_project_delete_fail_warning));
    }
}
