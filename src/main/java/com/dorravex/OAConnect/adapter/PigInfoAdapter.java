/*
 * Shows a list of PigInfoModel entries, each as a card with a name from tips, a value from data
 * and a unit label. The value text takes the color string carried by the model. A fresh row is
 * inflated on every call, and the card background is drawn in code with DrawableUtil.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.PigInfoModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PigInfoAdapter extends BaseAdapter {

    private Context context;

    private List<PigInfoModel> pigInfos;

    public PigInfoAdapter(Context context, List<PigInfoModel> pigInfos) {
        this.context = context;
        this.pigInfos = pigInfos;
    }

    @Override
    public int getCount() {
        return pigInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return pigInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.zlw_info_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.pig_name);
        TextView price = (TextView) convertView.findViewById(R.id.pig_price);
        TextView priceTips = (TextView) convertView.findViewById(R.id.pig_price_tips);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
        name.setText(pigInfos.get(position).tips);
        price.setText(pigInfos.get(position).data);
        priceTips.setText(pigInfos.get(position).unit);

        // Both color arguments use the same collect_url_bg color, and the two sizes passed are 5
        // dp and 1 dp.
        DrawableUtil.setViewShapeDrawable(layout, DeviceUtil.dp2px(5.0F), DeviceUtil.dp2px(1.0F),
                androidx.core.content.ContextCompat.getColor(context, R.color.collect_url_bg),
                androidx.core.content.ContextCompat.getColor(context, R.color.collect_url_bg));
        // Color.parseColor throws on a null or unparseable string; the exception is caught, so the
        // value keeps the color from the layout.
        try {
            price.setTextColor(Color.parseColor(pigInfos.get(position).color));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
