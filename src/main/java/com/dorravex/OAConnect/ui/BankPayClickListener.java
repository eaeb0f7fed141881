/*
 * Click handler on the test activity that starts the bank caller with the activity's context cast
 * to Activity, a fixed package string and the action "pay".
 */
package com.dorravex.OAConnect.ui;

import android.app.Activity;
import android.view.View;

import com.example.caller.BankABCCaller;

class BankPayClickListener implements View.OnClickListener {
    private final AppTestActivity activity;
    
    BankPayClickListener(AppTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        BankABCCaller.startBankABC((Activity) activity.mContext, "com.solvotro.yangyiniu", "", "pay", "");
    }
}
