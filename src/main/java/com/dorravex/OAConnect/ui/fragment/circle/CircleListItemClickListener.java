/*
 * Opens a post's detail page in a web view when a row of the host's post list is tapped, mapping
 * the row position to a postList index by feed type and header count.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.base.common.NoDoubleItemClickListener;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.LogUtils;

class CircleListItemClickListener extends NoDoubleItemClickListener {
    final CirclePostListFragment host;

    CircleListItemClickListener(CirclePostListFragment host) {
        this.host = host;
    }

    @Override
    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check allows for the one-row header shift used by feed type 5.
        if (position<host.postList.size() + (host.feedType == 5 && host.postListView.getHeaderViewsCount() > 0 ? 1 : 0)) {
            // Feed types 1 to 4 use the row position as the index unchanged; only type 5 with a
            // header subtracts one.
            int _position = position;

            if ((host.feedType == 1 || host.feedType == 2 || host.feedType == 3)) {
            } else if (host.feedType == 4) {
            } else if (host.feedType == 5) {
                // Example: with 10 posts and one header in feed type 5, rows 0 to 10 pass the
                // check; row 0 becomes -1 and is dropped below, and row 10 maps to index 9.
                _position = host.postListView.getHeaderViewsCount() > 0 ? position - 1 : position;
            }

            if (_position < 0) {
                return;
            }
            circle_list_model model = host.postList.get(_position);
            // fromType 1 builds the URL from opinionDetailUrl and the note id; any other value
            // needs its own detailUrl, and an empty one only logs an error.
            if (model.getFromType() != 1) {
                if (!TextUtils.isEmpty(model.getDetailUrl())) {
                    WebViewUtil.toWebViewActivity(model.getDetailUrl(), host.mContext);
                } else {
                    LogUtils.error("进入帖子详情失败，detailUrl参数为空!");
                }
            } else {
                WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + model.getNote_Id(), host.mContext);
            }
        }
    }
}
