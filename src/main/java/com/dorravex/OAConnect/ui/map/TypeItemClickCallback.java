/*
 * Spinner callback for the area list. It shows the text at the selected position, stores that
 * entry's value as addressId, and requests the trade list with "1"; position must lie within
 * areaList.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.adapter.pigmap.PigSpinnerAdapter;

class TypeItemClickCallback implements PigSpinnerAdapter.OnSpinnerItemSelectedListener {
    final PigMapTradeActivity activity;

    TypeItemClickCallback(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.areaValueText.setText(activity.areaList.get(position).text);
        activity.addressId = activity.areaList.get(position).value;
        activity.requestTradeList("1");
    }
}
