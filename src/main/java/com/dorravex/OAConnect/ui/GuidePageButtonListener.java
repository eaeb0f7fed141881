/*
 * Click handler that ends the guide pages by calling the guide activity's finishGuide.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

class GuidePageButtonListener implements View.OnClickListener {
    private final GuidePageActivity activity;
    
    GuidePageButtonListener(GuidePageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finishGuide();
    }
}
