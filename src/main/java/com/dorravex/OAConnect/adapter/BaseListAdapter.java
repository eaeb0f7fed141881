package com.dorravex.OAConnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with a holder of the subclass's own type: the row layout is inflated once per
 * row, its holder kept in the view's tag, and each bind gets the item (bindData) and its position
 * (bindPosition). Child views given an ItemClickListener report to the ItemChildClickListener.
 */
public abstract class BaseListAdapter<T, VH> extends BaseAdapter {

    protected List<T> dataList;
    private ItemChildClickListener<T, VH> childClickListener;

    public interface ItemChildClickListener<T, VH> {
        void onItemChildClick(View childView, VH holder, T item);
    }

    public BaseListAdapter(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(View view);

    protected void bindData(VH holder, T item) {
    }

    protected void bindPosition(VH holder, int position) {
    }

    /** Shows another list (the Me tab's finance and office grids). */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(ItemChildClickListener<T, VH> listener) {
        this.childClickListener = listener;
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

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindData(holder, getItem(position));
        bindPosition(holder, position);
        return convertView;
    }

    /** Passes a click on a row's child view to the ItemChildClickListener with the row's item. */
    protected class ItemClickListener implements View.OnClickListener {
        private final VH holder;
        private final int position;

        public ItemClickListener(VH holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(v, holder, getItem(position));
            }
        }
    }
}
