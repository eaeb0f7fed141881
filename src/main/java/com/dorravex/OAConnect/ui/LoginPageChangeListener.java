package com.dorravex.OAConnect.ui;

import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.util.Utils;

/**
 * Hides the soft keyboard when the login pager moves to another login type.
 */
class LoginPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Utils.hideSoftInput(activity.mContext);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
