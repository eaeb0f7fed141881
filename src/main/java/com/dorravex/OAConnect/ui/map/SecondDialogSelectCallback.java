/*
 * Wheel selection callback for the manufacturer picker. It maps the chosen text to productId
 * through manufacturerList, shows the text in the manufacturer label, and requests the trade list
 * again with "1".
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.view.dialog.WheelSelectDialog;

class SecondDialogSelectCallback implements WheelSelectDialog.OnValueSelectedListener {
    final PigMapTradeActivity activity;

    SecondDialogSelectCallback(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String value) {
        activity.productId = activity.findValueByText(activity.manufacturerList, value);
        activity.manufacturerValueText.setText(value);
        activity.requestTradeList("1");
    }
}
