/*
 * Shows a list of blacklisted contacts, one row per BlackListModel, with the nickname and a 45dp
 * square avatar. getView inflates a row only when the list offers no recycled view, keeps its
 * widgets in a holder stored as the view's tag, and otherwise rebinds the cached widgets. The list
 * is held by reference, so a caller that changes it must notify the adapter itself.
 */
package com.dorravex.OAConnect.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.BlackListModel;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 黑名单列表的Adapter
 */
public class BlackListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BlackListModel> models;
	private Context context;

	public BlackListAdapter(Context context, List<BlackListModel> models) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.models = models;
	}

	/**
	 * Both sizes are 45dp converted to pixels for this context's density, and the default contact
	 * drawable is passed along with the URL.
	 */
	private void loadImage(String url, ImageView imageView) {
		ImageLoader.loadResized(url, R.drawable.contacts_user_default,
				Utils.dip2px(context, 45.0F), Utils.dip2px(context, 45.0F), imageView);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BlackListViewHolder blacklistHolder;
		if (convertView == null) {
			blacklistHolder = new BlackListViewHolder();
			convertView = inflater.inflate(
					R.layout.contacts_link_man_list_item2, null);
			try {
				blacklistHolder.tagText = (TextView) convertView
						.findViewById(R.id.contacts_list_item_second_tag);
				blacklistHolder.nameText = (TextView) convertView
						.findViewById(R.id.contacts_list_itemtitle);
				blacklistHolder.iconView = (ImageView) convertView
						.findViewById(R.id.contacts_list_itemico);
				convertView.setTag(blacklistHolder);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			blacklistHolder = (BlackListViewHolder) convertView.getTag();
		}
		// getCount is zero for an empty list, so rows are not normally requested then; the check
		// also keeps models.get from running on an empty list.
		if (!models.isEmpty()) {
			BlackListModel model = models.get(position);
			blacklistHolder.nameText.setText(model.getBlacklist_nickName());
			// Both branches call loadImage, so every bind issues a new image request for the row's
			// ImageView.
			if (!TextUtils.isEmpty(model.getBlacklist_headico())) {
				loadImage(model.getBlacklist_headico(), blacklistHolder.iconView);
			} else {
				loadImage("test", blacklistHolder.iconView);
			}
		}
		return convertView;
	}

	class BlackListViewHolder {
		TextView tagText;

		/**
		 * 姓名
		 */
		TextView nameText;

		/**
		 * 对应头像
		 */
		ImageView iconView;
	}
}
