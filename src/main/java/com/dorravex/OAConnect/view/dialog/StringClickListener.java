/*
 * Passes a fixed text, captured at construction, to PigFarmInfoDialog.openPage whenever the view
 * is clicked.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class StringClickListener implements View.OnClickListener {

    final String text;
    final PigFarmInfoDialog owner;

    StringClickListener(PigFarmInfoDialog owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        owner.openPage(text);
    }
}
