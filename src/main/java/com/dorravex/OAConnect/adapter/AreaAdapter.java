/*
 * Lists area records by name for a picker list, showing each dbn_area_Model's area name in a
 * single TextView per row. Rows are recycled through an AreaHolder stored as the view's tag, and
 * setAreas swaps the backing list and redraws.
 */
package com.dorravex.OAConnect.adapter;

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
 * Description:用户地址Adapeter
 * <p>
 */
public class AreaAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list, so the empty list is only a starting value.
     */
    private List<dbn_area_Model> areas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public AreaAdapter(Context context, List<dbn_area_Model> areas) {
        this.context = context;
        this.areas = areas;
        // The inflater is fetched once and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setAreas(List<dbn_area_Model> areas) {
        this.areas = areas;
        // A redraw is requested because a new list reference replaces the old one.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaHolder holder = null;
        // A new row is inflated only when the list has no view to recycle; a recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            holder = new AreaHolder();

            convertView = inflater.inflate(R.layout.area_choice_listiew_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(holder);

        } else {

            holder = (AreaHolder) convertView.getTag();
        }

        dbn_area_Model model = areas.get(position);
        holder.nameView.setText(model.getarea_name());
        return convertView;
    }

    static class AreaHolder {

        TextView nameView;
    }
}
