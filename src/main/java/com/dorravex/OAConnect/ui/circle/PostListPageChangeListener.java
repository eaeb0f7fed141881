package com.dorravex.OAConnect.ui.circle;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab changes of my post list. Each page loads its own list, so switching needs no work here.
 */
class PostListPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyPostListActivity activity;

    PostListPageChangeListener(MyPostListActivity activity) {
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
