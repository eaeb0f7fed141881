/*
 * Click handler for a supply post's link. It keeps the post info it was built with and, on click,
 * opens that post's URL in the web view screen using the owning SupplyPostView's activity.
 */
package com.dorravex.OAConnect.view.circle;

import android.text.TextUtils;
import android.view.View;

import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class SupplyLinkClickListener implements View.OnClickListener {

    final SupplyPostView outer;
    final SupplyPostInfo info;

    SupplyLinkClickListener(SupplyPostView supplyPostView, SupplyPostInfo info) {
        this.outer = supplyPostView;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (null != this.info && !TextUtils.isEmpty(this.info.getUrl())) {
            WebViewUtil.toWebViewActivity(this.info.getUrl(), this.outer.activity);
        }
    }
}
