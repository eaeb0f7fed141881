/*
 * Opens a link taken from the clipboard, after a login check for one link type. The type is the
 * sixth character of the activity's clipboard text. Type Y requires login first; every other type
 * opens directly. In both cases the system clipboard is cleared once the page opens.
 */
package com.dorravex.OAConnect.ui.main;

import android.view.View;

import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.dorravex.System.clipboard.ClipboardUtils;

/**
 * 打开网页
 */
class OpenWebViewClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ZntChainDialog dialog;
    final String url;

    OpenWebViewClickListener(MainActivity activity, ZntChainDialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Requires the clipboard text to have at least 6 characters; for example, text whose sixth
        // character is Y selects the login-only path.
        String type = activity.clipboardText.substring(5, 6);
        // Cleared before branching, so even the path that redirects to login forgets the text.
        activity.clipboardText = "";
        // "Y" 类型需要先登录
        if (type.equals("Y")) {
            if (activity.isLogin()) {
                dialog.dismiss();
                WebViewUtil.toWebViewActivity(url, activity.mContext);
                ClipboardUtils.setTextToClipboard(activity.mContext, activity.initTag(), "");
            } else {
                // When the user is not logged in, the dialog stays open and the system clipboard
                // keeps its text.
                activity.toLoginActivity();
            }
        } else {
            dialog.dismiss();
            WebViewUtil.toWebViewActivity(url, activity.mContext);
            ClipboardUtils.setTextToClipboard(activity.mContext, activity.initTag(), "");
        }
    }
}
