/*
 * Forwards a long press on a joined-circle image tile to the adapter's OnCircleActionListener,
 * along with the tile's holder and circle.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.view.View;

import com.dorravex.OAConnect.model.circle.circle_info;

class CircleLongClickListener implements View.OnLongClickListener {
    final CircleRecyclerAdapter adapter;
    final CircleRecyclerAdapter.CircleImageViewHolder holder;
    final circle_info circleInfo;

    CircleLongClickListener(CircleRecyclerAdapter adapter, CircleRecyclerAdapter.CircleImageViewHolder holder, circle_info circleInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.circleInfo = circleInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCircleLongClick(holder, circleInfo);
        }
        // Returns true even when no listener is set, so the press is always consumed and no normal
        // click follows it.
        return true;
    }
}
