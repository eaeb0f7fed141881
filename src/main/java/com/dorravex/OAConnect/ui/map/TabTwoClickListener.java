/*
 * Click handler for the second filter tab of the trade activity; the filter value is read when
 * clicked, not when the handler is built.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

/**
 * 生猪交易大厅第二个选框点击事件
 */
class TabTwoClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    TabTwoClickListener(PigMapTradeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the page named by extFilter.
        this.activity.openWebView(this.activity.extFilter);
    }
}
