/*
 * Lists area names from dbn_area_Model entries, one province_item row each, reusing rows through a
 * holder kept in the view's tag. setAreas swaps the list and asks the view to redraw.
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

public class ProvinceAdapter extends BaseAdapter {
	/**
	 * The constructor overwrites this empty list with its argument, so areas is whatever the
	 * caller passes and must be non-null for getCount.
	 */
	private List<dbn_area_Model> areas = new ArrayList<dbn_area_Model>();
	private Context context;
	private LayoutInflater inflater;

	public ProvinceAdapter(Context context, List<dbn_area_Model> areas) {
		this.context = context;
		this.areas = areas;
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
		// The position doubles as the id, so ids do not follow an area when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder proviceHolder;
		
		if(convertView == null) {
			proviceHolder = new ProvinceViewHolder();
			convertView = inflater.inflate(R.layout.province_item, null);
			proviceHolder.nameText = (TextView)convertView.findViewById(R.id.txtName);
			convertView.setTag(proviceHolder);
		} else {
			proviceHolder = (ProvinceViewHolder) convertView.getTag();
		}
		
		// The area is read by position on each bind, so rows show the new list after setAreas.
		dbn_area_Model area = areas.get(position);
		proviceHolder.nameText.setText(area.getarea_name());
		
		return convertView;
	}

	static class ProvinceViewHolder {
		TextView nameText;
	}
}
