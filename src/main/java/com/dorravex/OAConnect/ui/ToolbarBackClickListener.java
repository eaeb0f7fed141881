/*
 * Toolbar back-button handler that runs the activity's back action without hiding the soft
 * keyboard first.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    
    ToolbarBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
