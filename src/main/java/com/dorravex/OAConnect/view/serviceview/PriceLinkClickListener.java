/*
 * Opens a fixed url in the web view on click, using the price view's context, with no analytics
 * event and no check on the url.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.view.View;

import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class PriceLinkClickListener implements View.OnClickListener {

    final ServicePriceView priceView;

    final String url;

    PriceLinkClickListener(ServicePriceView priceView, String url) {
        this.priceView = priceView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebViewUtil.toWebViewActivity(url, priceView.context);
    }
}
