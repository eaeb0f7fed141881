/*
 * Click handler held by the guide page change listener; it ends the guide through the holder's
 * activity, the same action as GuidePageDoneListener.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

class GuidePageNextListener implements View.OnClickListener {
    private final GuidePageActivity.PageChangeListener holder;
    
    GuidePageNextListener(GuidePageActivity.PageChangeListener holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        holder.activity.finishGuide();
    }
}
