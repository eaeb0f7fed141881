/*
 * Keeps ShowChooseImageActivity in step with its pager: on each page selection the activity's
 * current image URL and position are set from imageList, and the page counter is redrawn.
 */
package com.dorravex.OAConnect.ui.image;

import androidx.viewpager.widget.ViewPager;

class ChooseImagePageListener implements ViewPager.OnPageChangeListener {

    final ShowChooseImageActivity activity;

    ChooseImagePageListener(ShowChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageNumber) {
        activity.currentImageUrl = activity.imageList.get(pageNumber).getPostImage();
        // Set before updatePageNumber, which reads position to print position+1 over the list
        // size.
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
