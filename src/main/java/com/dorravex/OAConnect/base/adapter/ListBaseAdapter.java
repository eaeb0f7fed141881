/*
 * Adapts a list to ListView rows. getView reuses the recycled row's BaseViewHolder or inflates
 * getLayout() into a new one, then hands holder, item and position to the subclass's setData for
 * binding. A null list is swapped for an empty one in both the constructor and setListData, so
 * getCount never sees null.
 */
package com.dorravex.OAConnect.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list: subclasses give the row layout and bind one item into the
 * row's BaseViewHolder.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    public List<T> dataList;
    protected Context mContext;
    /**
     * Only stored here; nothing in this class calls it, so subclasses fire it from setData.
     */
    public IAdapterClickListener<T> listener;

    public ListBaseAdapter(List<T> dataList) {
        // The given list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public String initTag() {
        return getClass().getSimpleName();
    }

    public abstract int getLayout();

    public abstract void setData(BaseViewHolder holder, T data, int position);

    public void setListData(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    public void setOnAdapterClickListener(IAdapterClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set on each getView call, so mContext is null until the first row is bound.
        mContext = parent.getContext();
        // Inflating against the parent without attaching lets the row keep the layout params from
        // its XML.
        BaseViewHolder holder = BaseViewHolder.get(convertView, parent, getLayout());
        setData(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
