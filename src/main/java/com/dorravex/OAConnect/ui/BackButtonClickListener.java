/*
 * Click handler that hides the activity's soft keyboard and then runs the activity's back action.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

import com.dorravex.OAConnect.util.Utils;

class BackButtonClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    
    BackButtonClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Utils.hideSoftInput(activity.mContext);
        activity.onBackPressed();
    }
}
