/*
 * Closes the hosting ShowChooseImageActivity when a zoomable page image is tapped, reaching the
 * activity through the adapter that created this listener.
 */
package com.dorravex.OAConnect.ui.image;

import android.view.View;

class PinchZoomClickListener implements View.OnClickListener {

    final ShowChooseImageActivity.ImagePagerAdapter adapter;

    PinchZoomClickListener(ShowChooseImageActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.finish();
    }
}
