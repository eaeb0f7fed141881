/*
 * Item-click handler for the market info list that opens the tapped item's link in the in-app web
 * view.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class MarketInfoItemClickListener implements AdapterView.OnItemClickListener {
    private final MarketInfoListActivity activity;
    
    MarketInfoItemClickListener(MarketInfoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { //跳到详情页面
        // Positions at or past the list size are ignored so the get below cannot go out of range.
        if (position >= activity.marketInfos.size()) {
            return;
        }
        String linkUrl = activity.marketInfos.get(position).linkUrl;
        // Items with a null or empty link do nothing.
        if (!TextUtils.isEmpty(linkUrl)) {
            WebViewUtil.toWebViewActivity(linkUrl, activity.mContext);
        }
    }
    
}
