/*
 * Handles a tap on the splash ad: it stops the countdown, opens the main screen, opens the ad link
 * in a web view, then closes the splash.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class SplashAdClick implements View.OnClickListener {

    final SplashAdImageShowListener imageListener;

    SplashAdClick(SplashAdImageShowListener splashAdImageListener) {
        this.imageListener = splashAdImageListener;
    }

    @Override
    public void onClick(View v) {
        // -1 ends SplashCountdownThread's loop and fails SplashHandler's check for 0, so the
        // countdown cannot also move to the next page.
        imageListener.activity.adShowTime = -1;
        imageListener.activity.startActivity(new Intent(imageListener.activity.mContext, MainActivity.class));
        Intent intent2 = new Intent();
        intent2.putExtra("from", 8);
        // The origin extras come from the login config only for a logged-in user; otherwise the
        // intent carries only from 8.
        if (imageListener.activity.isLogin()) {
            intent2.putExtra("originId", LoginConfigDal.loadLoginConfig().getArchiveId());
            intent2.putExtra("originName", LoginConfigDal.loadLoginConfig().getNickname());
            intent2.putExtra("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
        }
        WebViewUtil.toWebViewActivity(imageListener.activity.adLinkUrl, imageListener.activity.mContext, intent2);
        imageListener.activity.finish();
    }
}
