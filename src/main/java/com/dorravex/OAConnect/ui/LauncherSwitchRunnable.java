/*
 * Run from the launcher activity to pick the next screen: it starts chat sync for a logged-in
 * user, routes by the integer extra "i1" on the launching intent, then finishes the launcher in
 * every case.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;

import app.manager.ChatServiceManager;

import com.dorravex.OAConnect.ui.main.MainActivity;

class LauncherSwitchRunnable implements Runnable {
    private final LauncherSwitchActivity activity;
    
    LauncherSwitchRunnable(LauncherSwitchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.isLogin()) {
            ChatServiceManager.getInstance().startIfSyncEnabled();
        }
        Intent intent = activity.getIntent();
        // A missing extra gives -1, which falls to the default branch and opens the main activity.
        int mainIndex = intent.getIntExtra("i1", -1);
        switch (mainIndex) {
            case 1:
                activity.openPublicChat();
                break;
            case 2:
                activity.openFromIntentUrl();
                break;
            case 5:
                // Case 5 starts MainActivity directly rather than going through openMainActivity.
                activity.mContext.startActivity(new Intent(activity.mContext, MainActivity.class));
                break;
            case 6:
                activity.openMainSourceB();
                break;
            default:
                activity.openMainActivity();
                break;
        }
        
        activity.finish();
    }
}
