/*
 * Opens the tapped app tile through the adapter listener after logging an analytics click,
 * ignoring repeat taps.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

class AppListItemClickListener extends NoDoubleClickListener {
	final AllAppActivity.AppGridAdapter adapter;
	final int position;
	AppListItemClickListener(AllAppActivity.AppGridAdapter adapter, int postion) {
		this.adapter = adapter;
		this.position = postion;
	}
	@Override
	protected void onNoDoubleClick(View v) {
		// In edit mode taps do nothing, so tiles being rearranged or removed are not launched.
		if (!adapter.editMode) {
			UMengUtil.onEventClick(adapter.activity.mContext, adapter.activity.mContext.getString(R.string.home_service), "应用列表区域");
			adapter.listener.onItemClick(adapter.items.get(position));
		}
	}
}
