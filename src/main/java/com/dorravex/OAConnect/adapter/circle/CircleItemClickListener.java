/*
 * Handles a tap on a circle's join button in CircleInfoAdapter. A user who is not logged in is
 * sent to LoginActivity. Otherwise the tap passes only if more than 1000 ms have gone by since the
 * adapter's lastClickTime, which it then resets, and the adapter's clickListener, if set, receives
 * the circle. For example, a second tap 400 ms after an accepted one is dropped.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Intent;
import android.view.View;

import app.manager.LoginManager;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.ui.LoginActivity;

class CircleItemClickListener implements View.OnClickListener {

    final CircleInfoAdapter adapter;
    final circle_info circleInfo;

    CircleItemClickListener(CircleInfoAdapter adapter, circle_info circleInfo) {
        this.adapter = adapter;
        this.circleInfo = circleInfo;
    }

    @Override
    public void onClick(View view) {
        if (!LoginManager.newInstance(adapter.context).isLoggedIn()) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            return;
        }
        if ((System.currentTimeMillis() - adapter.lastClickTime) > 1000) {
            adapter.lastClickTime = System.currentTimeMillis();
        } else return;
        if (adapter.clickListener != null) {
            adapter.clickListener.onCircleClick(circleInfo);
        }
    }

}
