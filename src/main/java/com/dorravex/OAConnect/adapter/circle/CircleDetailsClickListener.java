/*
 * Opens CircleDetailsActivity for one circle, with NoDoubleClickListener filtering repeated taps.
 * The circle id goes in extra "i1" and the whole circle_info in "i2", so circle_info must be
 * storable as an Intent extra. The adapter is used only for its Context.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.ui.circle.CircleDetailsActivity;

class CircleDetailsClickListener extends NoDoubleClickListener {
    final CircleRecyclerAdapter adapter;
    final circle_info circleInfo;

    CircleDetailsClickListener(CircleRecyclerAdapter adapter, circle_info circleInfo) {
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
