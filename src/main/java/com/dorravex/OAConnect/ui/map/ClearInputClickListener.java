/*
 * Click handler that empties the trade activity's search box by setting its text to an empty
 * string.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

/**
 * 生猪交易大厅清除输入框点击事件
 */
class ClearInputClickListener implements View.OnClickListener
{
    final PigMapTradeActivity activity;

    ClearInputClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchEdit.setText("");
    }
}
