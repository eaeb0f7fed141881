/*
 * Opens a tapped post in the in-app web view, using ServerConfig.opinionDetailUrl with the post's
 * note id appended.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

/**
 * 我的发帖列表的每个列表项点击事件监听器，
 * <p>
 * 处理点击后的网页跳转逻辑。
 */
class PostItemClickListener implements AdapterView.OnItemClickListener {

    final CircleMyPostListFragment owner;

    PostItemClickListener(CircleMyPostListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at positions that postList does not cover are ignored, so get never runs past the
        // end of the list.
        if (position < owner.postList.size()) {
            WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + owner.postList.get(position).getNote_Id(), owner.mContext);
        }
    }
}
