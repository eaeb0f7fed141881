/*
 * Binds shake results to list rows. Each row shows the title as the name, the content in the
 * distance view, an avatar from imageurl, and a sex icon chosen from remark. A remark of "1" shows
 * the male icon, "0" the female icon, and any other value hides the icon. Child views are cached
 * in a holder stored as the view tag.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.circle.shake.ShakeAShakeModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ShakeListAdapter extends BaseAdapter {
	private List<ShakeAShakeModel> items;
	private Context context;




	public ShakeListAdapter(Context context, List<ShakeAShakeModel> data) {

		this.context = context;
		this.items = data;
	}

	@Override
	public int getCount() {
		// items must be non-null; it is stored from the constructor without a check.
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
		ShakeViewHolder holder = null;
		if (convertView == null) {
			holder = new ShakeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shake_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.imvHeaderPortrait);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tc_distance);
			holder.sexView=(ImageView) convertView.findViewById(R.id.iv_sex);
			convertView.setTag(holder);
		} else {
			holder = (ShakeViewHolder)convertView.getTag();
		}		
		holder.nameView.setText(items.get(position).title);
		holder.distanceView.setText(items.get(position).content);
		// A null or empty URL sets the default drawable directly; otherwise the avatar is loaded
		// cropped to a 60dp square with that drawable as placeholder.
		if(!TextUtils.isEmpty(items.get(position).imageurl)){
			ImageLoader.loadCroppedWithPlaceholder(items.get(position).imageurl,R.drawable.contacts_user_default, DeviceUtil.dp2px(60),DeviceUtil.dp2px(60),holder.avatarView);
		}else{
			holder.avatarView.setImageResource(R.drawable.contacts_user_default);
		}

		// a recycled row may still have the sex icon hidden
		holder.sexView.setVisibility(View.VISIBLE);
		// remark is compared by calling equals on it, so it must be non-null for every item.
		if(items.get(position).remark.equals("1")){
			holder.sexView.setImageResource(R.drawable.ic_sex_male);
		}else if(items.get(position).remark.equals("0")){
			holder.sexView.setImageResource(R.drawable.ic_sex_female);
		}else{
			holder.sexView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	class ShakeViewHolder {
		TextView nameView;
		ImageView avatarView;
		TextView distanceView;
		ImageView sexView;
	}
	
}
