/*
 * Routes taps on the chat list's fixed views to screens: notices, search, register, login, an ad
 * link, and a personal web page. Repeated taps are filtered by the NoDoubleClickListener base
 * before onNoDoubleClick runs.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import android.content.Intent;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.ui.contacts.notice.NoticeMessageActivity;
import com.dorravex.OAConnect.ui.register.RegisterActivity;
import com.dorravex.OAConnect.ui.search.SearchActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class ChatListClickListener
        extends NoDoubleClickListener {
    final ChatListFragment fragment;

    ChatListClickListener(ChatListFragment paramChatListFragment) {
        this.fragment = paramChatListFragment;
    }

    @Override
    protected void onNoDoubleClick(View paramView) {
        // The view id picks the action. Ids not listed here do nothing.
        switch (paramView.getId()) {
            case R.id.notice_msg_item:
                this.fragment.startActivity(new Intent(this.fragment.mContext, NoticeMessageActivity.class));
                break;
            case R.id.search_layout:
                UMengUtil.onEventClick(this.fragment.mContext, "xx_ss");
                Intent localIntent = new Intent(this.fragment.mContext, SearchActivity.class);
                localIntent.putExtra("from", "SEARCH_ALL_FROM_MESSAGE");
                // The search screen receives a comma-separated list of the categories it searches.
                localIntent.putExtra("i1", "product,shop,answer,expert,disease,news");
                this.fragment.startActivity(localIntent);
                break;
            case R.id.registor_sumit_btn:
                this.fragment.startActivity(new Intent(this.fragment.mContext, RegisterActivity.class));
                break;
            case R.id.login_sumit_btn:
                this.fragment.toLoginActivity();
                break;
            case R.id.ad_image:
                // Login config is loaded three times to pass the archive id, nickname and logo
                // path along with the fragment's current adLinkValue.
                WebViewUtil.toNewProcessWebActivity(this.fragment.adLinkValue, LoginConfigDal.loadLoginConfig().getArchiveId(),
                        LoginConfigDal.loadLoginConfig().getNickname(), LoginConfigDal.loadLoginConfig().getUserLogoPath(), "", false);
                break;
            case R.id.layout2:
                // The personal page opens only while containerLayout is shown.
                if (this.fragment.containerLayout.getVisibility() == View.VISIBLE) {
                    // This intent only carries the title and the integer "from" extra. WebViewUtil
                    // receives the URL and context separately.
                    Intent webIntent = new Intent();
                    webIntent.putExtra("title", this.fragment.mContext.getString(R.string.web_version));
                    webIntent.putExtra("from", 6);
                    WebViewUtil.toWebViewActivity(ServerConfig.personalUrl, this.fragment.mContext, webIntent);
                }
                break;
        }
    }
}
