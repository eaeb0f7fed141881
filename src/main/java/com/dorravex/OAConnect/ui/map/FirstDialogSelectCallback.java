/*
 * Wheel selection callback for the area picker. It looks up the chosen text in areaList to get
 * addressId, shows the text in the area label, then requests the trade list again, passing "1".
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.view.dialog.WheelSelectDialog;

class FirstDialogSelectCallback implements WheelSelectDialog.OnValueSelectedListener {
    final PigMapTradeActivity activity;

    FirstDialogSelectCallback(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String value) {
        activity.addressId = activity.findValueByText(activity.areaList, value);
        activity.areaValueText.setText(value);
        activity.requestTradeList("1");
    }
}
