/*
 * Click listener that closes ShowChooseImageActivity when the content layout it is attached to in
 * setListener is tapped.
 */
package com.dorravex.OAConnect.ui.image;

import android.view.View;

class ContentClickFinisher implements View.OnClickListener {

    final ShowChooseImageActivity activity;

    ContentClickFinisher(ShowChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
