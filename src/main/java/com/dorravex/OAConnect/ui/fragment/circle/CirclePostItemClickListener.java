/*
 * Opens the tapped post's detail page; position 0 is ignored and position p reads postList[p - 1],
 * so with 5 posts positions 1 to 5 open indexes 0 to 4 and position 6 does nothing.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

/**
 * 进入帖子详情
 */
class CirclePostItemClickListener implements AdapterView.OnItemClickListener {
    final CircleDetailsFragment host;

    CirclePostItemClickListener(CircleDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0 && position <= host.postList.size()) {
            WebViewUtil.toWebViewActivity(
                    ServerConfig.opinionDetailUrl + host.postList.get(position - 1).getNote_Id(),
                    host.mContext
            );
        }
    }
}
