/*
 * Retry handler for MyCircleFragment's empty view. The joined list is requested only when the user
 * is logged in, no cache has been stored and the list is empty, and recommended circles are
 * requested whenever their list is empty. Both checks are independent, so one tap can send both
 * requests.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

/**
 * 圈子列表空态视图点击重试事件监听器，
 * <p>
 * 点击后重新请求尚无数据的圈子列表。
 */
class EmptyViewRetryListener implements CommonEmptyView.OnEmptyClickCallback {

    final MyCircleFragment owner;

    EmptyViewRetryListener(MyCircleFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onClickCallback() {
        if (owner.isLogin() && !owner.circleInfoLoaded && owner.joinedCircles.size() == 0) {
            owner.requestJoinedCircles();
        }
        if (owner.notJoinedCircles.size() == 0) {
            owner.requestRecommendCircles();
        }
    }
}
