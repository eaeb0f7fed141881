/*
 * Opens the trade activity's web view for a tapped row; the URL is typeFilter with that row's
 * goodsId from bidGoodsList appended.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;
import android.widget.AdapterView;

class PigMapTradeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PigMapTradeActivity activity;

    PigMapTradeItemClickListener(PigMapTradeActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = activity.typeFilter + activity.bidGoodsList.get(position).goodsId;
        activity.openWebView(url);
    }
}
