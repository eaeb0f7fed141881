/*
 * Shows labels in a grid with a tick per item and tracks the chosen ids in selectedIds. The view,
 * its adapter and the click listener share that one list: clicks toggle ids in it, the adapter
 * draws ticks from it, and setSelectValue and getSelectIdList convert it from and to a
 * comma-separated string. setLabelModel builds the adapter, so until it runs refresh does nothing.
 */
package com.dorravex.OAConnect.ui.industry;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class IndustryLabelView extends LinearLayout {
    /**
     * Cast to Activity when rows are inflated, so the view must be built with an Activity context.
     */
    Context context;
    View rootView;
    ScrollGridView gridView;
    LayoutInflater inflater;
    List<LabelModel> labelModels;
    /**
     * The same list object is handed to the adapter, so changes here show on the next redraw
     * without copying.
     */
    List<String> selectedIds = new ArrayList<String>();
    LabelAdapter adapter;
    /**
     * Public because LabelItemClickListener reads it; while it is null, grid taps neither toggle
     * ids nor notify anyone.
     */
    public OnLabelSelectedListener selectListener;

    public interface OnLabelSelectedListener {
        void onLabelSelected(LabelModel label, boolean enable);
    }

    public IndustryLabelView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.industry_label_view, null);
        gridView = (ScrollGridView) rootView.findViewById(R.id.industry_label_gridview);
        gridView.setFocusable(false);
        addView(rootView);
    }

    /**
     * Joins ids in selection order with commas, e.g. ["3", "7"] gives "3,7"; an empty selection
     * gives "".
     */
    public String getSelectIdList() {
        String ids = "";
        for (String id : selectedIds) {
            if (! TextUtils.isEmpty(ids)) {
                ids += ",";
            }
            ids += id;
        }
        return ids;
    }

    public void setLabelModel(List<LabelModel> labelModels) {
        this.labelModels = labelModels;
        setupAdapter();
    }

    /**
     * Null or empty input returns early and keeps the current selection; otherwise the list is
     * replaced, e.g. "3,7" leaves ["3", "7"]. The adapter is not notified, so call this before
     * setLabelModel or follow it with refresh.
     */
    public void setSelectValue(String values) {
        if (TextUtils.isEmpty(values)) {
            return;
        }
        String [] ids = values.split(",");
        selectedIds.clear();
        for (String id : ids) {
            selectedIds.add(id);
        }
    }

    class LabelAdapter extends BaseAdapter {
        /**
         * After setupAdapter this points to the outer view's list, so both names see the same ids.
         */
        private List<String> selectedIds;

        public void setSelectedIds(List<String> selectedIds) {
            this.selectedIds = selectedIds;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Two row layouts, text-only and with image, so a recycled row is only reused for a
            // row of the same kind and its holder's fields match the layout.
            return 2;
        }

        @Override
        public int getCount() {
            return labelModels.size();
        }

        @Override
        public Object getItem(int position) {
            return labelModels.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            if (TextUtils.isEmpty(labelModels.get(position).getLabelImage())) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LabelModel labelModel = labelModels.get(position);
            int type = getItemViewType(position);
            if (type == 0) {
                // text only
                if (convertView == null) {
                    // Text-only rows leave holder.icon null; only type 1 rows load an image into
                    // it.
                    holder = new ViewHolder();
                    convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.industry_label_radio_button_item2, null);
                    holder.selectIcon = (ImageView) convertView.findViewById(R.id.industry_label_item_select_image);
                    holder.titleView = (TextView) convertView.findViewById(R.id.industry_label_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.titleView.setText(labelModel.getLabel());
            } else {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.industry_label_radio_button_item, null);
                    holder.icon = (ImageView) convertView.findViewById(R.id.industry_label_item_image);
                    holder.titleView = (TextView) convertView.findViewById(R.id.industry_label_title);
                    holder.selectIcon = (ImageView) convertView.findViewById(R.id.industry_label_item_select_image);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.titleView.setText(labelModel.getLabel());
                ImageLoader.loadWithPlaceholderId(labelModel.getLabelImage(), R.drawable.ic_label_default, holder.icon);
            }
            // Runs for both row types, so a recycled row always gets its tick reset to match the
            // current selection.
            if (selectedIds.contains(labelModel.getId()))
                holder.selectIcon.setImageResource(R.drawable.ic_label_select);
            else
                holder.selectIcon.setImageResource(R.drawable.ic_label_not_select);
            return convertView;
        }

        class ViewHolder {
            public ImageView icon = null;
            public ImageView selectIcon = null;
            public TextView titleView = null;
        }
    }

    public void setSelectedLabelListener(OnLabelSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A transparent selector hides the grid's default press highlight, leaving the tick icon as
     * the only sign of selection.
     */
    private void setupAdapter() {
        adapter = new LabelAdapter();
        adapter.setSelectedIds(selectedIds);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new LabelItemClickListener(this));
    }

    /**
     * Called after a storage permission grant to redraw rows; before setLabelModel there is no
     * adapter and the call is ignored.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
