/*
 * Posts an empty MsgEvent with code 0 on the default EventBus, then finishes the password-setting
 * activity. The event is posted before finish is called.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 关闭上级相关Activity的页面
 */

class FinishActivityRunnable implements Runnable {

    final SettingPasswordActivity activity;

    FinishActivityRunnable(SettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new MsgEvent("", "", new Date(), 0));
        activity.finish();
    }
}
