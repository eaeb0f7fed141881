/*
 * Click handler that opens a web view of the category filter page for the current pig type, with
 * no login check.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    CategoryClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The separator depends on whether the base address already has a "?" after its first
        // character: "a?b=1" becomes "a?b=1&categoryId=" plus the code, while "a" becomes
        // "a?categoryId=" plus the code.
        String url = activity.categoryFilter + (activity.categoryFilter.indexOf("?") > 0 ? "&" : "?") + "categoryId=" + activity.pigTypeCode;
        activity.openWebView(url);
    }
}
