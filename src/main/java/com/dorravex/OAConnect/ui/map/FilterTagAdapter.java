/*
 * Adapter that gives the flow layout one text view per filter string, inflated from the filter
 * item layout.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;
import android.widget.TextView;

import com.solvotro.yangyiniu.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 生猪地图筛选适配器
 */
class FilterTagAdapter extends TagAdapter<String> {
    final PigMapFilterActivity activity;

    FilterTagAdapter(PigMapFilterActivity activity, List data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflating with attachToRoot false applies the parent's layout parameters but leaves
        // adding the view to the flow layout.
        TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.pig_filter_section_choose_item, parent, false);
        tv.setText(s);
        return tv;
    }
}
