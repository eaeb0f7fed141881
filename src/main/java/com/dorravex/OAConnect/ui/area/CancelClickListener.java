/*
 * Click handler that closes the address chooser with result code 201 and an empty intent, so the
 * caller gets no chosen address.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ChooseAddressActivity activity;

    CancelClickListener(ChooseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.setResult(201, intent);
        activity.finish();
    }
}
