/*
 * Opens the price index card's link in the web view and logs a card-list analytics event. Nothing
 * happens while the card's priceInfo is null, which holds before bindData runs and whenever
 * parsing yields null.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.view.View;

import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

/**
 * 价格指数卡片布局点击监听器。
 * 点击整个价格指数卡片后，跳转到详情页面。
 *
 */
class PriceIndexClickListener implements View.OnClickListener{

	final PriceIndexView priceView;

	PriceIndexClickListener(PriceIndexView priceView) {
		this.priceView=priceView;
	}

	@Override
	public void onClick(View v) {
		if(priceView.priceInfo != null) {
			UMengUtil.onEventClick(priceView.context,priceView.context.getString(R.string.home_service),"卡片列表_生猪价格指数");
			WebViewUtil.toWebViewActivity(priceView.priceInfo.getLinkUrl(), priceView.context);
		}
	}
}
