/*
 * Opens PigMapFilterActivity for a result, passing PigMapActivity's current tab parameter as "i1"
 * and its sub-tab as "i2".
 */
package com.dorravex.OAConnect.ui.map;

import android.content.Intent;
import android.view.View;

class PigMapFilterClickListener implements View.OnClickListener {
    final PigMapActivity activity;

    PigMapFilterClickListener(PigMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, PigMapFilterActivity.class);
        intent.putExtra("i1", this.activity.selectedTabParam);
        intent.putExtra("i2", this.activity.selectedSubTab);
        // The filter screen's result comes back to PigMapActivity tagged with request code 200.
        this.activity.startActivityForResult(intent, 200);
    }
}
