// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.PortraitLayoutListener), not served by any registry.
package com.mimero.smartvusactivitykit.view;

import android.view.ViewTreeObserver;

/**
 * Once the layout is measured, squares the live image in its area and turns it by 0 degrees,
 * as the layout's labels are turned.
 */
class PortraitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PortraitFragment fragment;

    PortraitLayoutListener(PortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        PreviewController preview = PreviewContainer.current();
        preview.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.isAdded()) {
            preview.fit(0);
        }
    }
}
