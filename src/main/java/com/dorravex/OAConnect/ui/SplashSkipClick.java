/*
 * Skip tap: sets adShowTime to -1 so the countdown and the handler stand down, then goes straight
 * to the next page.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

class SplashSkipClick implements View.OnClickListener {

    final SplashAdActivity activity;

    SplashSkipClick(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adShowTime = -1;
        activity.goToNextPage();
    }
}
