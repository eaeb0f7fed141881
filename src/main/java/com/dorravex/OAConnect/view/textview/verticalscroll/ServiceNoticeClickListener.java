/*
 * Click handler for one notice. When the notice has a URL, it records a click through UMengUtil
 * labelled with the home_service string and "卡片列表_公告", then opens the URL via WebViewUtil with the
 * scroll view's context.
 */
package com.dorravex.OAConnect.view.textview.verticalscroll;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorravex.OAConnect.model.service.ServiceNoticeModel;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class ServiceNoticeClickListener implements View.OnClickListener {
    final ServiceNoticeVerticalScrollView view;
    final ServiceNoticeModel.DataBean bean;

    ServiceNoticeClickListener(ServiceNoticeVerticalScrollView view, ServiceNoticeModel.DataBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String url = bean.getUrl();
        // TextUtils.isEmpty treats null and "" alike, so notices without a link ignore taps.
        if (TextUtils.isEmpty(url)) return;
        Context context = view.context;
        UMengUtil.onEventClick(context, context.getString(R.string.home_service), "卡片列表_公告");
        WebViewUtil.toWebViewActivity(url, view.context);
    }
}
