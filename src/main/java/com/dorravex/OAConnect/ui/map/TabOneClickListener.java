/*
 * Click handler for the first filter tab; it opens the web view with tagFilter as read at click
 * time.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

/**
 * 生猪交易大厅第一个选框点击事件
 */
class TabOneClickListener implements View.OnClickListener
{
    final PigMapTradeActivity activity;

    TabOneClickListener(PigMapTradeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openWebView(this.activity.tagFilter);
    }
}
