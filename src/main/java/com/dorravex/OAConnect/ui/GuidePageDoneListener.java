/*
 * Done-button handler built for the guide page change listener; it reaches the guide activity
 * through that listener and ends the guide.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

class GuidePageDoneListener implements View.OnClickListener {
    private final GuidePageActivity.PageChangeListener holder;
    
    GuidePageDoneListener(GuidePageActivity.PageChangeListener holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        holder.activity.finishGuide();
    }
}
