/*
 * Centres each item vertically inside its RecyclerView by giving it equal top and bottom offsets
 * and no side offsets.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class IndustryItemDecoration extends RecyclerView.ItemDecoration {
    final SelectIndustryActivity activity;

    IndustryItemDecoration(SelectIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int parentHeight = parent.getLayoutParams().height;
        int childHeight = view.getLayoutParams().height;
        // Half the spare height goes above and half below. For example, a parent of 60 and a child
        // of 40 give d = 10. Both heights come from layout params, so both must be set as fixed
        // sizes.
        int d = (parentHeight - childHeight) / 2;

        outRect.set(0,d,0,d);
    }
}
