/*
 * Reacts to gestures on ImageShowBigActivity's pager images: a tap closes the viewer, a long press
 * shares the image only for a logged-in user, and page binding is ignored.
 */
package com.dorravex.OAConnect.ui.image;

import com.dorravex.OAConnect.adapter.d.ImagePagerAdapter;

class ImageShowBigListener implements ImagePagerAdapter.PagerActionListener {

    final ImageShowBigActivity activity;

    ImageShowBigListener(ImageShowBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLongClick() {
        if (activity.isLogin()) {
            activity.shareImage();
        }
    }

    @Override
    public void onImageClick() {
        activity.finish();
    }

    @Override
    public void onPageBound() {
    }
}
