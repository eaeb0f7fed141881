package com.dorravex.OAConnect.view.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of a WheelView built from a layout: the row's text view shows getItemText(index), in the
 * selected size for the current item and the normal size for the others.
 */
public abstract class BaseWheelTextAdapter {
    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    private int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected BaseWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                   int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** The text views of the rows built so far. */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        TextView textView = itemTextResourceId == 0 ? (TextView) convertView
                : (TextView) convertView.findViewById(itemTextResourceId);
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        itemViews.add(textView);
        return convertView;
    }

    /** A blank row of the same layout, for the places before the first and after the last item. */
    public View getEmptyItem(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        view.setVisibility(View.INVISIBLE);
        return view;
    }
}
