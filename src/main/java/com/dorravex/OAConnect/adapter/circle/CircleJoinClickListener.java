/*
 * Handles the join button of a circle entry row in CircleRecyclerAdapter, with
 * NoDoubleClickListener filtering repeated taps. A user who is not logged in is sent to
 * LoginActivity and the tap goes no further. Otherwise the adapter's OnCircleActionListener, when
 * one is set, receives onCircleClick with this circle.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Intent;
import android.view.View;

import app.manager.LoginManager;
import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.ui.LoginActivity;

class CircleJoinClickListener extends NoDoubleClickListener {
    final CircleRecyclerAdapter adapter;
    final circle_info circleInfo;

    CircleJoinClickListener(CircleRecyclerAdapter adapter, circle_info circleInfo) {
        this.adapter = adapter;
        this.circleInfo = circleInfo;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (!LoginManager.newInstance(adapter.context).isLoggedIn()) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onCircleClick(circleInfo);
        }
    }
}
