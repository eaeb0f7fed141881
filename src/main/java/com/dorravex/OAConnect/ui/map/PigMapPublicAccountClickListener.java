/*
 * Click handler that opens the public account whose id PigMapActivity holds in publicAccountId.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

import com.dorravex.OAConnect.ui.publicaccount.PublicAccountNavigator;

class PigMapPublicAccountClickListener implements View.OnClickListener {
    final PigMapActivity activity;

    PigMapPublicAccountClickListener(PigMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The id is read at click time, so it reflects the activity's latest value.
        new PublicAccountNavigator(this.activity.mContext).openAccount(this.activity.publicAccountId);
    }
}
