/*
 * Swipe-back finish listener that forwards the layout's onSwipeFinish event to the given
 * NXActivity's swipeBackFinish hook.
 */
package com.solvotro.base.widget;

import com.solvotro.base.view.swipeback.SwipeBackLayout;

/**
 * @class describe 滑动事件回调
 */
class SwipeFinishListener implements SwipeBackLayout.IOnFinishListener {

	final NXActivity activity;


	SwipeFinishListener(NXActivity activity) {
		this.activity = activity;
	}



	@Override
	public void onSwipeFinish() {
		activity.swipeBackFinish();
	}

}
