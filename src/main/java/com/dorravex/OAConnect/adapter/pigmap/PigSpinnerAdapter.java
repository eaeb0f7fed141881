/*
 * Supplies the rows of a spinner, each showing the text of a PigMapJingJiaSpinerInfo entry in a
 * single TextView. getView inflates a row only when none is recycled and keeps the TextView in a
 * public holder stored as the view's tag. updateItems replaces the list and refreshes the view.
 */
package com.dorravex.OAConnect.adapter.pigmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravex.OAConnect.model.pig.PigMapJingJiaSpinerInfo;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PigSpinnerAdapter extends BaseAdapter {
    /*
     *  Spinner 选择了后的监听器回调类
     */
    public interface OnSpinnerItemSelectedListener {
        void onSelected(int position);
    }

    /**
     * Public and static, so code outside the adapter can use the holder type too.
     */
    public static class SpinnerViewHolder {
        public TextView textView;
    }

    private LayoutInflater inflater;
    private List<PigMapJingJiaSpinerInfo> items;

    public PigSpinnerAdapter(Context context, List<PigMapJingJiaSpinerInfo> items) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
    }

    /**
     * selectedPosition is a local parameter; the adapter keeps none of it, and only the new list
     * and the refresh take effect.
     */
    public void updateItems(List<PigMapJingJiaSpinerInfo> items, int selectedPosition) {
        this.items = items;
        if (selectedPosition < 0)
            selectedPosition = 0;
        if (selectedPosition >= this.items.size()) {
            this.items.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's toString result, not the entry itself, while getView shows the
        // entry's text field.
        return items.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.map_pig_jingjia_spiner_adapter_item, null);
            viewHolder = new SpinnerViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }

        // The text is read by position on each bind, so reused rows show the current entry.
        viewHolder.textView.setText(items.get(position).text);

        return convertView;
    }
}
