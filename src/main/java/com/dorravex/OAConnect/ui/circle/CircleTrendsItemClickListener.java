/*
 * Opens the detail web page for a tapped trend by appending that trend's post id to the opinion
 * detail base URL.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class CircleTrendsItemClickListener implements AdapterView.OnItemClickListener {
    final CircleTrendsActivity circleTrendsActivity;

    CircleTrendsItemClickListener(CircleTrendsActivity circleTrendsActivity) {
        this.circleTrendsActivity = circleTrendsActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View arg1, int i, long arg3) {
        // The position indexes trends directly, so the adapter's rows must line up one to one with
        // that list.
        WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + this.circleTrendsActivity.trends.get(i).getPostId(), this.circleTrendsActivity.mContext);
    }
}
