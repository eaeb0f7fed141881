/*
 * Click handler for the search box that logs the click, then posts a SearchRunnable on a new
 * Handler. That task requests the area spinner data 500 ms later.
 */
package com.dorravex.OAConnect.ui.map;

import android.os.Handler;
import android.view.View;

import com.solvotro.base.util.LogUtils;

class SearchEditClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    SearchEditClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtils.info("pig_search_edittext:setOnClickListener");
        new Handler().postDelayed(new SearchRunnable(this), 500);
    }
}
