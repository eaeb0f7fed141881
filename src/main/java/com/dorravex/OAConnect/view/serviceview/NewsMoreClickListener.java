/*
 * Turns a tap on the news more button into an onBottomReached call on the news view's
 * bottomListener; with no listener set the tap is ignored.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.view.View;

/**
 * 新闻更多按钮点击监听器
 */
class NewsMoreClickListener implements View.OnClickListener {
    /** 持有新闻视图引用 */
    final ServiceNewsView newsView;

    NewsMoreClickListener(ServiceNewsView updateView) {
        this.newsView = updateView;
    }

    @Override
    public void onClick(View v) {
        if (newsView.bottomListener != null) {
            newsView.bottomListener.onBottomReached();
        }
    }
}
