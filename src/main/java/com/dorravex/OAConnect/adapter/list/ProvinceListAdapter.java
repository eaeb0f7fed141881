/*
 * Lists area names from dbn_area_Model entries in province_item rows, each holding a single name
 * TextView. getView inflates a row only when none is recycled and keeps the TextView in a holder
 * stored as the view's tag. setAreas replaces the whole list and triggers a redraw.
 */
package com.dorravex.OAConnect.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravex.OAConnect.model.dbn_area_Model;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 得到地区列表的 适配器
 */
public class ProvinceListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so getCount and getItem
     * need that list to be non-null.
     */
    private List<dbn_area_Model> areas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public ProvinceListAdapter(Context context, List<dbn_area_Model> areas) {
        this.context = context;
        this.areas = areas;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, giving the system
        // layout inflater.
        this.inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
    }

    public void setAreas(List<dbn_area_Model> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id equals its position, so it is not stable across setAreas calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceListViewHolder proviceHolder;

        if (convertView == null) {
            proviceHolder = new ProvinceListViewHolder();
            convertView = inflater.inflate(R.layout.province_item, null);
            proviceHolder.nameText = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(proviceHolder);
        } else {
            proviceHolder = (ProvinceListViewHolder) convertView.getTag();
        }

        // Every bind reads the area at the current position, so a reused row never keeps the
        // previous area's name.
        dbn_area_Model area = areas.get(position);
        proviceHolder.nameText.setText(area.getarea_name());

        return convertView;
    }

    /**
     * 地区列表的具体显示布局
     */
    static class ProvinceListViewHolder {

        /**
         * 地区名称
         */
        TextView nameText;
    }
}
