/*
 * Lists option strings, each with a radio button whose checked state is read by position from the
 * shared AppConstants.ROOM_MUTE_STATES table. Positions with no entry show unchecked. Each radio
 * button carries its row position as its tag.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class NotifyBellSetAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;


	public NotifyBellSetAdapter(Context context, List<String> optionItems) {
		this.context = context;
		this.items = optionItems;
	}


	@Override
	public int getCount() {
		// items must be non-null; the constructor stores it without a check.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NotifyBellViewHolder holder;
		if (convertView == null) {
			holder = new NotifyBellViewHolder();
			convertView = View.inflate(context, R.layout.notify_bell_set_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.txtName);
			holder.selectRadio = (RadioButton) convertView.findViewById(R.id.rbEditSelected);
			convertView.setTag(holder);
		} else {
			holder = (NotifyBellViewHolder) convertView.getTag();
		}

		// Set on every bind, not only when the row is inflated, because a recycled row moves to a
		// new position.
		holder.selectRadio.setTag(Integer.valueOf(position));
		holder.titleView.setText(this.items.get(position));
		
		 // A missing entry gives null, and the explicit unchecked state stops a recycled row from
		 // keeping its old check.
		 Boolean choice = AppConstants.ROOM_MUTE_STATES.get(position);
		if(choice != null){
			holder.selectRadio.setChecked(choice);
		}else {
			holder.selectRadio.setChecked(false);
		}

		return convertView;
	}

	private class NotifyBellViewHolder {
		private TextView titleView;
		private RadioButton selectRadio;
	}
}
