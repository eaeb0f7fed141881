/*
 * Logs an analytics click for the add-more-apps entry under the home-service category, then opens
 * the configured store index URL in the app's web view activity, using the all-apps activity's
 * context for both.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class AddMoreAppsClickListener implements View.OnClickListener {
	final AllAppActivity activity;
	AddMoreAppsClickListener(AllAppActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		UMengUtil.onEventClick(activity.mContext, activity.mContext.getString(R.string.home_service), "添加更多应用");
		WebViewUtil.toWebViewActivity(ServerConfig.storeMobileIndexUrl, activity.mContext);
	}
}
