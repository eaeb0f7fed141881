/*
 * Shows app functions in a grid where each cell has an icon loaded from the bean's iconPath and
 * its title. The last position is always drawn as the all-apps entry. Every cell is a square whose
 * side is the screen width minus 20 dp, divided by five, and the style passed in picks the size at
 * which icons are loaded.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.ui.control.CircleImageView;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * Description:应用功能adapter
 * <p>
 */
public class FuncGridAdapter extends BaseAdapter {

    private Context context;
    private List<FuncBean> funcs;
    private int style = -1;
    private int itemWidth = 0;

    public FuncGridAdapter(Context context, List<FuncBean> funcs, int style) {
        this.context = context;
        this.funcs = funcs;
        this.style = style;
        // For a 1080 px wide screen where 20 dp is 60 px, itemWidth is (1080 - 60) / 5 = 204 px.
        itemWidth = (DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(20.0F)) / 5;
    }


    @Override
    public int getCount() {
        return funcs.size();
    }

    @Override
    public Object getItem(int position) {
        return funcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FuncBean fun = funcs.get(position);

        // Each call inflates a fresh cell, so no state from another position carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_service_gridview_item, null);

        CircleImageView imageView = (CircleImageView) convertView.findViewById(butterknife.R.id.icon);
        TextView textView = (TextView) convertView.findViewById(R.id.textview);
        // The final bean's title and icon are ignored; its slot shows the fixed label and icon
        // instead.
        if (position == funcs.size() - 1) {
            textView.setText("全部");
            imageView.setImageResource(R.drawable.icon_app_all);
        } else {
            textView.setText(fun.title);
            // Style 4 loads icons at 40 by 30 dp, any other positive style at 32 by 24 dp, and
            // zero or a negative style, including the default -1, at 35 by 35 dp.
            if (style > 0) {
                if (style == 5) {
                    ImageLoader.loadIcon(fun.iconPath, R.drawable.public_account_test_ico,
                            DeviceUtil.dp2px(32.0F), DeviceUtil.dp2px(24.0F), imageView);
                } else if (style == 4) {
                    ImageLoader.loadIcon(fun.iconPath, R.drawable.public_account_test_ico,
                            DeviceUtil.dp2px(40.0F), DeviceUtil.dp2px(30.0F), imageView);
                } else {
                    ImageLoader.loadIcon(fun.iconPath, R.drawable.public_account_test_ico,
                            DeviceUtil.dp2px(32.0F), DeviceUtil.dp2px(24.0F), imageView);
                }
            } else {
                ImageLoader.loadIcon(fun.iconPath, R.drawable.public_account_test_ico,
                DeviceUtil.dp2px(35.0F),DeviceUtil.dp2px(35.0F) , imageView);
            }

        }
        // The bean is tagged on the text view even for the last cell.
        textView.setTag(fun);
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        return convertView;
    }
}
