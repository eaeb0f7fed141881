package com.dorravex.OAConnect.ui.circle;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solvotro.yangyiniu.R;

/**
 * Gesture callbacks for the post details screen. Any scroll or confirmed single tap dismisses the
 * reply input box.
 */
class PostDetailsGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PostDetailsActivity postDetailsActivity;

    PostDetailsGestureListener(PostDetailsActivity postDetailsactivity) {
        super();
        this.postDetailsActivity = postDetailsactivity;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.postDetailsActivity.inputBox.hide();
        return super.onSingleTapConfirmed(e);
    }

    /**
     * A scroll also hides the bottom view and resets the reply box to its default
     * hint and empty text. scrollState 1 records that a scroll happened.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.postDetailsActivity.bottomView.setVisibility(View.GONE);
        this.postDetailsActivity.inputBox.hide();
        this.postDetailsActivity.replyInput.setHint(this.postDetailsActivity.getResources().getString(R.string.circle_review_input_box_hint));
        this.postDetailsActivity.replyInput.setText("");
        this.postDetailsActivity.scrollState = 1;
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
