/*
 * Feeds every touch on the view to the activity's gestureDetector and returns false, so the view
 * still handles the touch itself.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.MotionEvent;
import android.view.View;

class PostDetailsTouchListener implements View.OnTouchListener {
    final PostDetailsActivity postDetailsActivity;

    PostDetailsTouchListener(PostDetailsActivity postDetailsActivity) {
        this.postDetailsActivity = postDetailsActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.postDetailsActivity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
