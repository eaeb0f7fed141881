package com.dorravex.OAConnect.ui.publicaccount.allapp;

import androidx.viewpager.widget.ViewPager;

/**
 * Category tab changes. Each page's fragment loads its own accounts, so switching needs no work
 * here.
 */
class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final NoAttentionPublicActivity activity;

    CategoryPageChangeListener(NoAttentionPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
