/*
 * Forwards a page click to the owning adapter's PagerActionListener, read at click time; nothing
 * happens while it is null.
 */
package com.dorravex.OAConnect.adapter.d;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final ImagePagerAdapter owner;

    PreviewClickListener(ImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.listener) {
            owner.listener.onImageClick();
        }
    }
}
