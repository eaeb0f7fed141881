/*
 * Opens the url of the tapped row of the price view's pigInfos list in the web view.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class PriceListItemClickListener implements AdapterView.OnItemClickListener {
    final ServicePriceView priceView;

    PriceListItemClickListener(ServicePriceView priceInputView) {
        this.priceView = priceInputView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The event is logged before the checks, so a tap counts even when no page opens.
        UMengUtil.onEventClick(priceView.context, priceView.context.getString(R.string.home_service), "卡片列表_行情");
        // The position indexes pigInfos directly, so the list must match the adapter's rows; a
        // null list or empty url ends the tap.
        if (priceView.pigInfos == null || TextUtils.isEmpty(priceView.pigInfos.get(position).url)) {
            return;
        }
        WebViewUtil.toWebViewActivity(priceView.pigInfos.get(position).url, priceView.context);
    }
}
