/*
 * Click listener that hides the PhotoView it was built with by setting it GONE; onClick touches
 * only that view.
 */
package com.dorravex.OAConnect.adapter.d;

import android.view.View;

import com.bm.library.PhotoView;

class PhotoHideClickListener implements View.OnClickListener {
    final ImagePagerAdapter owner;

    final PhotoView photoView;

    PhotoHideClickListener(ImagePagerAdapter owner, PhotoView photoView) {
        this.owner = owner;
        this.photoView = photoView;
    }

    @Override
    public void onClick(View v) {
        photoView.setVisibility(View.GONE);
    }
}
