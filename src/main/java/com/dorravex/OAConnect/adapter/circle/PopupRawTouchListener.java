/*
 * On every touch, stores the touched view's bottom edge into PostReviewAdapter.position as a
 * screen y measured below the status bar.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;

class PopupRawTouchListener implements View.OnTouchListener {

    final PostReviewAdapter owner;

    PopupRawTouchListener(PostReviewAdapter thiz) {
        owner = thiz;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // rawY minus local y is the view's top on screen, and adding its height gives the bottom:
        // rawY 500, y 20, height 100 and a 60 status bar give 520.
        owner.position = (int) (event.getRawY() - DeviceUtil.getStatusBarHeight() + (v.getHeight() - event.getY()));
        return false;
    }

}
