package com.dorravex.OAConnect.ui.fragment.circle;

import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.util.ShareUtilMain;

/**
 * Tab changes of the circle page: the index is saved for the next start (initView restores
 * "circleCurrentFragment"), and circleList names the circle shown, for the tab bar's double tap.
 */
class CircleTabPageListener implements ViewPager.OnPageChangeListener {

    final CircleMainFragment host;

    CircleTabPageListener(CircleMainFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ShareUtilMain.setInt("circleCurrentFragment", position);
        host.circleList = host.getCircleId(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
