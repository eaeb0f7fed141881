/*
 * Sizes and spaces the cards of a RecommendRecyclerView. For each child it forces a fixed layout
 * size and sets the horizontal gaps, all scaled from the shared static itemSpace. The first card
 * gets firstItemSpace as a wider left gap.
 */
package com.dorravex.OAConnect.view.circle;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

class RecommendItemDecoration extends RecyclerView.ItemDecoration {

    final RecommendRecyclerView recyclerView;

    RecommendItemDecoration(RecommendRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The layout params are changed in place to 26 units of itemSpace tall and 16 wide, so
        // with itemSpace 10 an item becomes 160 by 260.
        lp.height = RecommendRecyclerView.itemSpace * 26;
        lp.width = RecommendRecyclerView.itemSpace * 16;
        // Only the view at adapter position 0 gets firstItemSpace on its left edge.
        if (parent.getChildAdapterPosition(view) == 0){

            outRect.set(RecommendRecyclerView.firstItemSpace, 0, RecommendRecyclerView.itemSpace, 0);
        }else {
            outRect.set(RecommendRecyclerView.itemSpace, 0, RecommendRecyclerView.itemSpace, 0);
        }
    }
}
