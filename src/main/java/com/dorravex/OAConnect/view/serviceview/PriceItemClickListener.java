/*
 * Item click handler for a price list that logs the card-list quotes event and opens one fixed url
 * in the web view whichever row was tapped; PriceListItemClickListener instead opens each row's
 * own url.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final ServicePriceView priceView;

    final String url;

    PriceItemClickListener(ServicePriceView priceInputView,String url) {
        this.priceView = priceInputView;
        this.url = url;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UMengUtil.onEventClick(priceView.context, priceView.context.getString(R.string.home_service), "卡片列表_行情");
        WebViewUtil.toWebViewActivity(url, priceView.context);

    }
}
