/*
 * Keeps ImageShowBigActivity's current network URL and position synced with the selected pager
 * page, then redraws the page counter.
 */
package com.dorravex.OAConnect.ui.image;

import androidx.viewpager.widget.ViewPager;

class ImageShowPageListener implements ViewPager.OnPageChangeListener {

    final ImageShowBigActivity activity;

    ImageShowPageListener(ImageShowBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageNumber) {
        // pageNumber indexes netImages directly, so the pages must map one-to-one onto that list.
        activity.currentNetUrl = activity.netImages.get(pageNumber);
        activity.position = pageNumber;
        activity.updatePageNumber();
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
