/*
 * Handles taps on the rows that PublicAccountDetailActivity builds for a public account, choosing
 * the action from the string resource id stored as the row's tag.
 */
package com.dorravex.OAConnect.ui.publicaccount;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class MenuItemClickListener implements View.OnClickListener {
    final PublicAccountDetailActivity activity;

    MenuItemClickListener(PublicAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the resource id written as decimal text, or parseInt throws.
        int resString = Integer.parseInt(v.getTag().toString());
        switch (resString) {
            case R.string.look_history:
                Intent intent = new Intent();
                // The history page opens the account's message URL with from set to 4 and the
                // account's menu, id, icon and name as extras; the feedback row passes only its
                // advise URL.
                intent.putExtra("from", 4);
                intent.putExtra("i9", activity.account.getaccount_attachMenu());
                intent.putExtra("accountId", activity.accountId);
                intent.putExtra("originImg", activity.account.getaccount_headICO());
                intent.putExtra("originName", activity.account.getaccount_name());
                WebViewUtil.toWebViewActivity(activity.account.getaccount_messageUrl(), activity.mContext, intent);
                break;
            case R.string.me_about_feedback:
                WebViewUtil.toWebViewActivity(activity.account.getaccount_adviseUrl(), activity.mContext);
                break;
        }
    }
}
