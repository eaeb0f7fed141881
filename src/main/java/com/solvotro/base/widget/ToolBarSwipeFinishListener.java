/*
 * Forwards the swipe-back finish event to the toolbar activity's swipeBackFinish hook.
 */
package com.solvotro.base.widget;

import com.solvotro.base.view.swipeback.SwipeBackLayout;

/**
 * 滑动返回回调，转给NXToolBarActivity
 */
class ToolBarSwipeFinishListener implements SwipeBackLayout.IOnFinishListener {

    final NXToolBarActivity activity;

    ToolBarSwipeFinishListener(NXToolBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeFinish() {
        activity.swipeBackFinish();
    }
}
