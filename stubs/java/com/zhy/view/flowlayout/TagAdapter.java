// Stand-in for hongyang FlowLayout 1.0.x (com.zhy.view.flowlayout.TagAdapter), not served by any registry.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies a TagFlowLayout with one view per item.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
