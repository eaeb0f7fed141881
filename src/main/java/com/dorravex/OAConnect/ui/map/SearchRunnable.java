/*
 * Delayed task posted by SearchEditClickListener. It logs, then asks the activity, reached through
 * the owning listener, for area spinner data.
 */
package com.dorravex.OAConnect.ui.map;

import com.solvotro.base.util.LogUtils;

class SearchRunnable implements Runnable {
    final SearchEditClickListener owner;

    SearchRunnable(SearchEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogUtils.info("pig_search_edittext:setOnClickListener-RequestData3");
        owner.activity.requestAreaSpinnerData();
    }
}
