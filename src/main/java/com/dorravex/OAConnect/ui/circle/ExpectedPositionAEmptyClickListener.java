/*
 * Empty-view callback for the expected-position picker; it retries by calling the activity's
 * loadPositions.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

class ExpectedPositionAEmptyClickListener implements CommonEmptyView.OnEmptyClickCallback{
    ExpectedPositionAEmptyClickListener(IssuePostExpectedPositionAActivity activity){
        this.activity = activity;
    }

    final IssuePostExpectedPositionAActivity activity;

    @Override
    public void onClickCallback() {
        this.activity.loadPositions();
    }
}
