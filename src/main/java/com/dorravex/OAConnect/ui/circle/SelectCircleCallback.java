/*
 * Handles a circle tap from the circle adapter: it stores the circle in pendingCircle, then calls
 * joinCircle with the circle's id.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.adapter.circle.CircleInfoAdapter;
import com.dorravex.OAConnect.model.circle.circle_info;

class SelectCircleCallback implements CircleInfoAdapter.CircleClickListener {
    final SelectCircleActivity selectCircleActivity;

    SelectCircleCallback(SelectCircleActivity selectCircleActivity) {
        this.selectCircleActivity = selectCircleActivity;
    }

    @Override
    public void onCircleClick(circle_info circleInfo) {
        // pendingCircle is set first so that the circle is held on the activity before joinCircle
        // runs.
        this.selectCircleActivity.pendingCircle = circleInfo;
        this.selectCircleActivity.joinCircle(circleInfo.getCircleid());
    }
}
