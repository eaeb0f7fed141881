/*
 * Confirm action of SetServiceProjectActivity. It returns the selected items under
 * "SELECT_SERVICE_PROJECT", the key IssueServiceActivity sends when it opens the picker with
 * request 2, sets result code 102 and closes the screen.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ServiceProjectConfirmListener implements View.OnClickListener {
    final SetServiceProjectActivity activity;

    ServiceProjectConfirmListener(SetServiceProjectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("SELECT_SERVICE_PROJECT",(Serializable) this.activity.selectedItems);
        this.activity.setResult(102, intent);
        this.activity.finish();
    }
}
