package com.dorravex.OAConnect.base.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.solvotro.base.util.AppContext;

/**
 * The row holder of list adapters: inflates the row once, keeps it in the view's tag and caches
 * the views looked up in it.
 */
public class BaseViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private BaseViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /** The holder of a recycled row, or a new row inflated from layoutId. */
    public static BaseViewHolder get(View convertView, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            return (BaseViewHolder) convertView.getTag();
        }
        return new BaseViewHolder(LayoutInflater.from(AppContext.getApplication()).inflate(layoutId, null));
    }

    static BaseViewHolder get(View convertView, View parentContext, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            return (BaseViewHolder) convertView.getTag();
        }
        return new BaseViewHolder(LayoutInflater.from(parentContext.getContext()).inflate(layoutId, (android.view.ViewGroup) parentContext, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
