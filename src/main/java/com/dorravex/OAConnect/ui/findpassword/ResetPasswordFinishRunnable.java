/*
 * Completes a password reset. It sets a result code chosen by the screen that started
 * ResetPasswordActivity, posts a MsgEvent on the default EventBus, and then finishes the activity.
 */
package com.dorravex.OAConnect.ui.findpassword;

import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;

import de.greenrobot.event.EventBus;

import java.util.Date;

class ResetPasswordFinishRunnable implements Runnable {
    final ResetPasswordActivity activity;

    ResetPasswordFinishRunnable(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sets 1 when fromPage names the phone-entry screen, whose onActivityResult finishes
        // itself on 1, and 2 for account management. Any other fromPage leaves the result unset.
        if (SetPasswordInputCellphoneNumberActivity.class.getSimpleName().equals(activity.fromPage)) {
            activity.setResult(1);
        } else if (AccountManagementActivity.class.getSimpleName().equals(activity.fromPage)) {
            activity.setResult(2);
        }

        // Posted before finish. The event carries two empty strings, the current time and 0.
        EventBus.getDefault().post(new MsgEvent("", "", new Date(), 0));
        activity.finish();
    }
}
