/*
 * Dialog button callback that posts a LoginMsgEvent with code 997 on the default EventBus for any
 * subscribers, then finishes the activity.
 */
package com.dorravex.OAConnect.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;

import de.greenrobot.event.EventBus;

class LoginExitClickListener implements MaterialDialog.SingleButtonCallback {
    final SynchronizedActivity activity;

    LoginExitClickListener(SynchronizedActivity synchronizedActivity) {
        this.activity = synchronizedActivity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        EventBus.getDefault().post(new LoginMsgEvent(997));
        activity.finish();
    }
}
