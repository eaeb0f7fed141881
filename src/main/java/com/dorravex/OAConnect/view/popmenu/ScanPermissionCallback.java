/*
 * Handles the result of the storage permission request made for the scan menu item. If permission
 * is granted, it starts CaptureActivity from the menu's context. If it is denied, it logs and
 * shows a long toast. It reaches that context and the log tag through the listener's owning
 * MainMenu.
 */
package com.dorravex.OAConnect.view.popmenu;

import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.qrcode.activity.CaptureActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

class ScanPermissionCallback extends PermissionCallback {
    final MainMenuClickListener owner;

    ScanPermissionCallback(MainMenuClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onDenied(String permission) {
        LogUtils.debug(this.owner.owner.tag + "onDenied------permission---" + permission);
        ToastUtil.showToastLong(this.owner.owner.context.getString(R.string.Permissons_Not_Camra));
    }


    @Override
    public void onGranted() {
        LogUtils.debug(this.owner.owner.tag + "------onGranted---");
        Intent intent = new Intent(this.owner.owner.context, CaptureActivity.class);
        this.owner.owner.context.startActivity(intent);
    }
}
