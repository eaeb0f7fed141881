/*
 * Records the on-screen bottom of each touched view, minus the status bar height, in the owning
 * adapter's position field.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;

class PopupTouchListener implements View.OnTouchListener {

    final PostReviewAdapter owner;

    PopupTouchListener(PostReviewAdapter thiz) {
        owner = thiz;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false below lets click and long-click handling run after this. For example,
        // rawY 300, y 10, height 50 and a 40 status bar give 300.
        owner.position = (int) (event.getRawY() - DeviceUtil.getStatusBarHeight() + (v.getHeight() - event.getY()));
        return false;
    }

}
