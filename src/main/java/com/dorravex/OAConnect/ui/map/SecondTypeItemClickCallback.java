/*
 * Spinner callback for the manufacturer list. It shows the text at the selected position, stores
 * that entry's value as productId, and requests the trade list with "1"; position must lie within
 * manufacturerList.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.adapter.pigmap.PigSpinnerAdapter;

class SecondTypeItemClickCallback implements PigSpinnerAdapter.OnSpinnerItemSelectedListener {
    final PigMapTradeActivity activity;

    SecondTypeItemClickCallback(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.manufacturerValueText.setText(activity.manufacturerList.get(position).text);
        activity.productId = activity.manufacturerList.get(position).value;
        activity.requestTradeList("1");
    }
}
