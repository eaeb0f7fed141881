/*
 * Click handler for a top-info entry; it opens a web view at opinionDetailUrl followed by the id
 * of the info object bound at construction, using the host's context.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.view.View;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.circle.circle_post_top_info;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class CircleTopInfoClickListener implements View.OnClickListener {

    final CircleDetailsFragment host;
    final circle_post_top_info info;

    CircleTopInfoClickListener(CircleDetailsFragment host, circle_post_top_info info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + info.getId(), host.mContext);
    }
}
