/*
 * Re-enables the activity's bar_btn and sets its text to the theme color, using mContext for the
 * color lookup. It changes views, so it must run on the UI thread.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;

class EnableBarButtonRunnable implements Runnable{
    final BaseBoothConnectActivity activity;
    EnableBarButtonRunnable(
            BaseBoothConnectActivity activity) {
            this.activity = activity;
        }

    @Override
    public void run() {
            activity.bar_btn.setEnabled(true);
            activity.bar_btn.setTextColor(ContextCompat.getColor(activity.mContext,R.color.theme));
        }
}
