/*
 * Tapping the common-apps area logs an analytics click, then puts the all-apps screen into edit
 * mode and refreshes its edit UI.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;

import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

class CommonAppsClickListener implements View.OnClickListener {
	final AllAppActivity activity;
	CommonAppsClickListener(AllAppActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		UMengUtil.onEventClick(activity.mContext, activity.mContext.getString(R.string.home_service), "常用应用区域");
		activity.enterEditMode();
		activity.updateEditUi(true);
	}
}
