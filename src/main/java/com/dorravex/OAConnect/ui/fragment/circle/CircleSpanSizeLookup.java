/*
 * Span lookup for MyCircleFragment's two-column grid: a displayList entry of type 1, which
 * markAsMember gives every joined circle, takes one column, and any other type spans the row.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorravex.OAConnect.model.circle.circle_info;

/**
 * 圈子列表跨度控制器设置，
 *
 * 圈子项(type为1)占一列，其余项(如标题)占满两列。
 */
class CircleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyCircleFragment owner;

    CircleSpanSizeLookup(MyCircleFragment owner) {
        this.owner=owner;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads the fragment's displayList directly, so that list must match what the adapter is
        // showing for positions to line up.
        circle_info circle_info = owner.displayList.get(position);
        int type = circle_info.type;
        if (type == 1) {
            return 1;
        } else {
            // Covers section headers (type 0) and the logged-out placeholder (type 3) built by
            // buildDisplayList.
            return 2;
        }
    }
}
