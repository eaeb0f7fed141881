/*
 * Dialog button handler that opens MapGeoAreaActivity, using the manager's context reached through
 * the callback and its runnable.
 */
package com.dorravex.OAConnect.webbrowse;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.map.MapGeoAreaActivity;

class GpsOpenMapListener implements MaterialDialog.SingleButtonCallback {

    final GpsPermissionCallback callback;

    GpsOpenMapListener(GpsPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Unlike the confirm handler, this one makes no removeFunction call, so cmdCopy is not
        // removed on this path.
        Intent it_map = new Intent(callback.runnable.manager.mContext,
                MapGeoAreaActivity.class);
        callback.runnable.manager.mContext.startActivity(it_map);
    }
}
