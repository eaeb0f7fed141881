/*
 * Retries loading when the empty placeholder is tapped: if isCircleInfoUpdated is true it requests
 * only the joined circles, otherwise the full circle list.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

class SelectCircleEmptyViewCallback implements CommonEmptyView.OnEmptyClickCallback {
    final SelectCircleActivity selectCircleActivity;

    SelectCircleEmptyViewCallback(SelectCircleActivity selectCircleActivity) {
        this.selectCircleActivity = selectCircleActivity;
    }

    public void onClickCallback() {
        if (this.selectCircleActivity.isCircleInfoUpdated) {
            this.selectCircleActivity.requestJoinedCircles();
        } else {
            this.selectCircleActivity.requestCircleList();
        }
    }
}
