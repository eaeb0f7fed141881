/*
 * Watches touches on the web view without consuming them, so the view still scrolls and clicks
 * normally. While the input box is visible, events go to the activity's gesture detector. When the
 * box is open for a bottom comment that is not a reply and replyFunction is set, it invokes that
 * function through the JavaScript manager.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {

    final WebViewActivity webViewActivity;

    WebViewTouchListener(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (webViewActivity.inputBoxLayout.getVisibility() == View.VISIBLE) {
            webViewActivity.gestureDetector.onTouchEvent(event);
        }
        if (webViewActivity.inputBoxLayout != null) {
            if (!TextUtils.isEmpty(webViewActivity.replyFunction)) {
                if (webViewActivity.inputBoxLayout.getVisibility() == View.VISIBLE && webViewActivity.isCommentReply) { //来自底部评论
                    if (!webViewActivity.isReply) {
                        // With replyFunction "fn" this sends
                        // {"m":"fn","cmd":"commentArticles","isComment":1}, once for every touch
                        // event that meets the conditions, not once per gesture.
                        webViewActivity.jsManager.invoke("{\"m\":\"" + webViewActivity.replyFunction + "\",\"cmd\":\""
                                + "commentArticles" + "\",\"isComment\":1}");
                    }
                }
            }
        }
        return false;
    }
}
