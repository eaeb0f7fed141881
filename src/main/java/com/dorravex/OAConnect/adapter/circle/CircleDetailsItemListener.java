/*
 * Starts CircleDetailsActivity for one circle exactly as CircleDetailsClickListener does, passing
 * the id as "i1" and the circle_info as "i2". CircleRecyclerAdapter attaches this one to circle
 * entry rows and the other to joined-circle image tiles.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.ui.circle.CircleDetailsActivity;

class CircleDetailsItemListener extends NoDoubleClickListener {
    final CircleRecyclerAdapter adapter;
    final circle_info circleInfo;

    CircleDetailsItemListener(CircleRecyclerAdapter adapter, circle_info circleInfo) {
        this.adapter = adapter;
        this.circleInfo = circleInfo;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        Intent intent = new Intent(adapter.context, CircleDetailsActivity.class);
        intent.putExtra("i1", circleInfo.getCircleid());
        intent.putExtra("i2", circleInfo);
        adapter.context.startActivity(intent);
    }
}
