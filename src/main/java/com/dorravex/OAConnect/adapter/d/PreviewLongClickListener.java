/*
 * Forwards a long click to the owning adapter's PagerActionListener, read at click time, when one
 * is set.
 */
package com.dorravex.OAConnect.adapter.d;

import android.view.View;

class PreviewLongClickListener implements View.OnLongClickListener {
    final ImagePagerAdapter owner;

    PreviewLongClickListener(ImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != owner.listener) {
            owner.listener.onImageLongClick();
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
