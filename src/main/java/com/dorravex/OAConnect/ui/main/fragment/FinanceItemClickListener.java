/*
 * Handles taps on the finance grid: it looks the tapped position up in the fragment's
 * financeAdapter and opens the item's link in a web view, sending the user to login first when the
 * item demands it.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.me.MyFinanceInfo;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class FinanceItemClickListener implements AdapterView.OnItemClickListener {

    final BaseIdentityFragment fragment;

    FinanceItemClickListener(BaseIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MyFinanceInfo.FinanceInfo info = fragment.financeAdapter.getItem(i);
        // parseBoolean is true only for "true" in any letter case; null or other text means no
        // login is needed. A login-only item tapped while logged out opens the login screen and no
        // link.
        if (Boolean.parseBoolean(info.getIsLogin())) {//是否登陆后查看
            if (fragment.isLogin()) {
                UMengUtil.onEventClick(fragment.mContext, fragment.getString(R.string.home_my), "金融区域");
                WebViewUtil.toWebViewActivity(info.getLinkUrl(), fragment.mContext);
            } else {
                fragment.toLoginActivity();//登录操作
            }
        } else {
            UMengUtil.onEventClick(fragment.mContext, fragment.getString(R.string.home_my), "金融区域");
            WebViewUtil.toWebViewActivity(info.getLinkUrl(), fragment.mContext);
        }
    }
}
