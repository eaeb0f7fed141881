/*
 * Dialog button callback that opens the device's GPS settings through DeviceUtil.openGPSConfig,
 * using the map activity's mContext. The dialog and the pressed button are ignored.
 */
package com.dorravex.OAConnect.ui.map;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.DeviceUtil;

class GpsSettingsListener implements MaterialDialog.SingleButtonCallback {
    final MapGeoAreaActivity activity;

    GpsSettingsListener(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog parentDialog, @NonNull DialogAction which) { // GPS设置
        DeviceUtil.openGPSConfig(activity.mContext);
    }
}
