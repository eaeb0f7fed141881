/*
 * Closes ShowChooseImageActivity when the pager itself is clicked, alongside the content-layout
 * and image taps that also dismiss it.
 */
package com.dorravex.OAConnect.ui.image;

import android.view.View;

class PagerClickFinisher implements View.OnClickListener {

    final ShowChooseImageActivity activity;

    PagerClickFinisher(ShowChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
