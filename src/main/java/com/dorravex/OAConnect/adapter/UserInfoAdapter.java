/*
 * Shows a list of label/value rows, each a map read by the keys "type" and "value", in a reused
 * row layout. Whether a row shows the phone icon or the phone button depends on three things:
 * whether its type equals "手机", the editable flag and mode. The one listener given to
 * setClickListener is attached to every row's button.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Rows are read by reference from the caller's list. A row without a "type" key gets neither
	 * the phone icon nor the button.
	 */
	private ArrayList<HashMap<String, String>> items;
	/**
	 * One listener is shared by every row's phone button. It is read in getView, so rows that are
	 * already bound keep the value they had when they were bound.
	 */
	private View.OnClickListener clickListener;
	private String label;
	private boolean editable = false;
	/**
	 * Checked only in editable mode. A value of 0 shows the button on phone rows, and any other
	 * value hides it.
	 */
	private int mode;

	public UserInfoAdapter(Context context, ArrayList<HashMap<String, String>> itemList,boolean editable,String label,int mode) {
		this.context = context;
		this.items = itemList;
		this.label = label;
		this.editable = editable;
		this.mode = mode;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflating with a null parent drops the layout root's own params. The holder caches the
		// four child views so recycled rows skip findViewById.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.user_info_list_item, null);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.uesr_info_type);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.user_info_info);
			viewHolder.phoneIcon = (ImageView) convertView.findViewById(R.id.phone_icon);
			viewHolder.phoneButton = (Button) convertView.findViewById(R.id.phone_btn);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Reset to GONE first, because a recycled row may still show the icon from an earlier
		// phone row.
		viewHolder.phoneIcon.setVisibility(View.GONE);
		if (StringUtil.notEmpty(items.get(position).get("type"))&&items.get(position).get("type").equals("手机")){
			viewHolder.phoneIcon.setVisibility(View.VISIBLE);
		}

		// Editable mode swaps the icon for the button. For example, a 手机 row with editable=true
		// and mode=0 shows only the button, while mode=1 shows neither. With editable=false the
		// same row shows only the icon.
		if (editable){
			viewHolder.phoneIcon.setVisibility(View.GONE);
			if ("手机".equals(items.get(position).get("type"))){
				if (mode == 0){
					viewHolder.phoneButton.setVisibility(View.VISIBLE);
				}else {
					viewHolder.phoneButton.setVisibility(View.GONE);
				}
			}else {
				viewHolder.phoneButton.setVisibility(View.GONE);
			}

		}else {
			viewHolder.phoneButton.setVisibility(View.GONE);
		}

		viewHolder.typeView.setText(items.get(position).get("type"));
		viewHolder.valueView.setText(items.get(position).get("value"));

		viewHolder.phoneButton.setOnClickListener(clickListener);

		return convertView;
	}

	class ViewHolder{
		TextView typeView;
		TextView valueView;
		ImageView phoneIcon;
		Button phoneButton;
	}
}
