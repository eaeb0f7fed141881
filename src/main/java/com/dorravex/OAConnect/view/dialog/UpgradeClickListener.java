/*
 * Handles VersionUpgradeDialog's upgrade button. It switches the button to a disabled downloading
 * state, closes the dialog unless the upgrade is forced, and then calls the caller's listener if
 * one was given.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

import com.solvotro.yangyiniu.R;

class UpgradeClickListener implements View.OnClickListener {

    final View.OnClickListener listener;
    final VersionUpgradeDialog dialog;

    UpgradeClickListener(VersionUpgradeDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Disabling the button first keeps a second tap from calling the listener again; in forced
        // mode the dialog stays up showing this state.
        dialog.upgradeButton.setEnabled(false);
        dialog.upgradeButton.setText("正在下载");
        dialog.upgradeButton.setTextColor(dialog.getContext().getResources().getColor(R.color.service_map_theme));
        // forced is read at tap time, so setForced may be called at any point before the tap.
        if (!dialog.forced) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
