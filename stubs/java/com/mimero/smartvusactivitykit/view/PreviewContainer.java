// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.PreviewContainer), not served by any registry.
package com.mimero.smartvusactivitykit.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a controller's image into a layout's image area and starts its frames; the one shown
 * before stops.
 */
public class PreviewContainer {

    private static PreviewController current;

    public static void show(FrameLayout area, PreviewController controller) {
        if (current != null) {
            current.stop();
        }
        current = controller;
        if (controller.contentView.getParent() != null) {
            ((ViewGroup) controller.contentView.getParent()).removeView(controller.contentView);
        }
        area.removeAllViews();
        area.addView(controller.contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller.start();
    }

    public static PreviewController current() {
        return current;
    }
}
