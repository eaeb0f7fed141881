package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.publicAccountMenuModel;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * Rows of a public account's sub-menu: each shows the menu item's name.
 */
public class PublicPopMenuListAdapter extends BaseAdapter {
    private final Context context;
    private final List<publicAccountMenuModel> list;

    public PublicPopMenuListAdapter(Context context, List<publicAccountMenuModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popmenu_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.popmenu_list_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.popmenu_list_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getmenu_name());
        holder.icon.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
