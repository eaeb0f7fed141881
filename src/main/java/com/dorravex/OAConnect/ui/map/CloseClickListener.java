/*
 * Click handler that closes the map screen after dropping the keyboard.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

import com.dorravex.OAConnect.util.Utils;

/**
 * 关闭按钮点击事件
 */
class CloseClickListener implements View.OnClickListener
{
    final PigMapActivity activity;

    CloseClickListener(PigMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden from the search box before finish(), so input is released before
        // the activity goes away.
        Utils.hideSoftInputEditText(this.activity.mContext,this.activity.searchEdit);
        this.activity.finish();
    }
}
