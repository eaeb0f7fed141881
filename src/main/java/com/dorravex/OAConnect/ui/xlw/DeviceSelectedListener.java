/*
 * Copies the address at the chosen spinner position into selectedAddress. An out-of-range position
 * or a cleared selection leaves the previous address in place.
 */
package com.dorravex.OAConnect.ui.xlw;

import android.view.View;
import android.widget.AdapterView;

class DeviceSelectedListener implements AdapterView.OnItemSelectedListener {
    final DLWPrintActivity activity;

    DeviceSelectedListener(DLWPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Relies on deviceAddresses matching the spinner order.
        if (pos >= 0 && pos < this.activity.deviceAddresses.size()) {
            this.activity.selectedAddress = this.activity.deviceAddresses.get(pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
