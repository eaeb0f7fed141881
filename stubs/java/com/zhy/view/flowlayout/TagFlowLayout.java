// Stand-in for hongyang FlowLayout 1.0.x (com.zhy.view.flowlayout.TagFlowLayout), not served by any registry.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag selects or deselects it (the tag view
 * shows it as its selected state), up to the max select count; with a count of 1 a tap moves
 * the selection. A count of -1 means no limit.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout holder = new FrameLayout(getContext());
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            MarginLayoutParams holderParams = params instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) params)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holderParams.width = LayoutParams.WRAP_CONTENT;
            holderParams.height = LayoutParams.WRAP_CONTENT;
            holder.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            holder.setOnClickListener(new TagClickListener(i));
            addView(holder, holderParams);
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    private void toggle(int position) {
        View holder = getChildAt(position);
        if (holder.isSelected()) {
            holder.setSelected(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            getChildAt(previous).setSelected(false);
            mSelectedView.clear();
            holder.setSelected(true);
            mSelectedView.add(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            holder.setSelected(true);
            mSelectedView.add(position);
        }
    }

    private class TagClickListener implements OnClickListener {
        private final int position;

        TagClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only toggles the selection; unlike the library's TagFlowLayout, which also calls its
            // OnTagClickListener on a tap and its OnSelectListener when the selection changes,
            // this stub calls no listener.
            toggle(position);
        }
    }
}
