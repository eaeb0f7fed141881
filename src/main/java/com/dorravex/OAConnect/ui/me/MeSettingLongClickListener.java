/*
 * Long-press handler on the settings screen that opens AppTestActivity only while the application
 * reports isOnLine() as false.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.AppTestActivity;
import com.solvotro.base.util.AppContext;

class MeSettingLongClickListener implements View.OnLongClickListener {
    final Me_All_Setting settingActivity;

    MeSettingLongClickListener(Me_All_Setting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        if(!AppContext.getApplication().isOnLine()){
            this.settingActivity.startActivity(new Intent(this.settingActivity.mContext, AppTestActivity.class));
        }
        // Returning true consumes the long press whether or not anything opened, so no ordinary
        // click follows it.
        return true;
    }
}
