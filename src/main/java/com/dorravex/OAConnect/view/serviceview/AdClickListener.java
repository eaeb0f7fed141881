/*
 * Opens an ad's link in the in-app web view when its banner item is clicked, and does nothing if
 * linkUrl is null or empty. The launch intent carries a from code of 2 and the signed-in user's
 * archive id, logo path and nickname, read from the stored login config.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.ADBean;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

/**
 * 广告项点击监听器
 * 点击后跳转到广告链接页面
 */
class AdClickListener implements View.OnClickListener {
    /** 持有广告页面适配器引用 */
    final ServiceAdView.AdPagerAdapter adTarget;
    /** 持有广告数据引用 */
    final ADBean adBean;

    AdClickListener(ServiceAdView.AdPagerAdapter adPagerAdapter, ADBean adBean) {
        this.adTarget = adPagerAdapter;
        this.adBean = adBean;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(adBean.linkUrl)) {
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            // The login config is loaded separately for each of the three extras.
            intent.putExtra("originId", LoginConfigDal.loadLoginConfig().getArchiveId());
            intent.putExtra("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
            intent.putExtra("originName", LoginConfigDal.loadLoginConfig().getNickname());
            WebViewUtil.toWebViewActivity(adBean.linkUrl, adTarget.serviceAdView.context, intent);
        }
    }
}
