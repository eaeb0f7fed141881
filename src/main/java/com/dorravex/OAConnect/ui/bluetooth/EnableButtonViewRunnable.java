/*
 * Restores the connect button mapped to a device key by enabling it and giving it the orange
 * rounded background, then drops the mapping.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;

class EnableButtonViewRunnable implements Runnable{
     final BaseBoothConnectActivity activity;
     final String key;
     EnableButtonViewRunnable(
            BaseBoothConnectActivity activity,
             String key) {
            this.activity = activity;
            this.key = key;
        }

    @Override
    public void run() {
            final TextView view = activity.deviceViews.get(key);
            // If no view is mapped to the key nothing happens, and removing the entry afterwards
            // makes a second run for the same key do nothing.
            if (null != view) {
                view.setEnabled(true);
                view.setBackground(ContextCompat.getDrawable(activity.mContext, R.drawable.btn_orange_large_radius));
                activity.deviceViews.remove(key);
             }
                }
}
