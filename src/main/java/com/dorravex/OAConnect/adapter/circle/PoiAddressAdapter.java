/*
 * Lists MapPoiItem entries as address choices. Each row shows a title, a snippet line only when
 * the snippet is non-empty, and a check mark when the item is marked checked. The adapter holds
 * the caller's list, so the selection shown changes when an item's checked state changes and
 * notifyDataSetChanged is called, or when setPoiItems is given a new list.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.map.MapPoiItem;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PoiAddressAdapter extends BaseAdapter {

    private Context context;

    /**
     * Must be non-null whenever the list is drawn, because getCount reads its size.
     */
    private List<MapPoiItem> poiItems;

    public PoiAddressAdapter(Context context, List<MapPoiItem> poiItems) {
        super();
        this.context = context;
        this.poiItems = poiItems;
    }

    public void setPoiItems(List<MapPoiItem> poiItems) {
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id belongs to a slot rather than to a place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_address_item, null);

            holder.titleView = convertView.findViewById(R.id.text1);
            holder.snippetView = convertView.findViewById(butterknife.R.id.text2);
            holder.checkView = convertView.findViewById(R.id.imvMale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null snippet hides its line so the title stands alone. Visibility is set
        // both ways because rows are recycled.
        if (TextUtils.isEmpty(poiItems.get(position).getSnippet())) {
            holder.snippetView.setVisibility(View.GONE);
        } else {
            holder.snippetView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(poiItems.get(position).getTitle());
        holder.snippetView.setText(poiItems.get(position).getSnippet());
        // The check mark follows isCheck on every bind, so a recycled row never keeps a stale
        // mark.
        if (poiItems.get(position).isCheck()) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView snippetView;
        ImageView checkView;
    }
}
