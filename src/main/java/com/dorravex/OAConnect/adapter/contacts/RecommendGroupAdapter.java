/*
 * Shows a list of maps as single-line rows, each displaying the value under the "title" key. The
 * icon is hidden, and the title is set to 36dp high, centered, with 12dp left padding. All of this
 * is set once when a row is inflated, so recycled rows keep that layout and only get new text.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;
import java.util.Map;

@Deprecated
public class RecommendGroupAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> items;
	private LayoutInflater inflater;

	public RecommendGroupAdapter(Context context, List<Map<String, String>> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the list and redraws. The list must be non-null because getCount reads its size.
	 */
	public void setItems(List<Map<String, String>> items) {
		this.items = items;
		this.notifyDataSetChanged();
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.recommend_group_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_recommicon);
			holder.iconView.setVisibility(View.GONE);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_recommname);
			// Width wraps content and height is 36dp converted through DeviceUtil.dp2px. These
			// params are set once per inflated row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					DeviceUtil.dp2px(36));
			holder.titleView.setLayoutParams(params);
			holder.titleView.setGravity(Gravity.CENTER);
			holder.titleView.setPadding(DeviceUtil.dp2px(12), 0, 0, 0);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A map without a "title" key yields null, which TextView shows as empty text.
		holder.titleView.setText(items.get(position).get("title"));
		return convertView;
	}

	class ViewHolder {
		ImageView iconView;
		TextView titleView;
	}
}
