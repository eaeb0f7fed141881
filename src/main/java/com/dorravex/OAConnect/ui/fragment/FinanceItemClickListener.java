/*
 * Click handler for the finance list that opens the tapped item's link in the in-app web view. If
 * the item needs a login and the app has none, it sends the user to the login screen instead. The
 * item is read from the owner's officeAdapter, and the work runs in NoDoubleItemClickListener's
 * onNoDoubleItemClick hook.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.base.common.NoDoubleItemClickListener;
import com.dorravex.OAConnect.model.me.MyFinanceInfo;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

/**
 * 财务列表项点击事件监听器，
 * <p>
 * 处理点击后的网页跳转逻辑。列表项要求登录而app未登录时，先跳转到登录界面。
 */
class FinanceItemClickListener extends NoDoubleItemClickListener {

    final FragmentMe owner;

    FinanceItemClickListener(FragmentMe owner) {
        this.owner = owner;
    }

    @Override
    protected void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFinanceInfo.OfficeInfo info = owner.officeAdapter.getItem(position);
        // The flag arrives as a string, and Boolean.parseBoolean is true only for "true" in any
        // letter case, so null or any other text means the item opens without a login check.
        boolean isLogin = Boolean.parseBoolean(info.getIsLogin());
        if (isLogin) {
            // This check is reached only for items flagged as needing a login.
            boolean appLogin = owner.isLogin();
            if (appLogin) {
                WebViewUtil.toWebViewActivity(info.getLinkUrl(), owner.mContext);
            } else {
                //app未登录，去登录界面
                owner.toLoginActivity();
            }
        } else {
            WebViewUtil.toWebViewActivity(info.getLinkUrl(), owner.mContext);
        }
    }
}
