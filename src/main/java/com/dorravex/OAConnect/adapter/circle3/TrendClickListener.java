/*
 * Holds the trend and position shown by a row. When the row's content text is tapped, it passes
 * them to CircleTrendsAdapter.openTrendPost.
 */
package com.dorravex.OAConnect.adapter.circle3;

import android.view.View;

import com.dorravex.OAConnect.model.circle.circle_trends_list_model;

class TrendClickListener implements View.OnClickListener {
    final CircleTrendsAdapter holder;
    final circle_trends_list_model trend;
    final int position;

    TrendClickListener(CircleTrendsAdapter holder, circle_trends_list_model trend, int position) {
        this.holder = holder;
        this.trend = trend;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.openTrendPost(trend, position);
    }
}
