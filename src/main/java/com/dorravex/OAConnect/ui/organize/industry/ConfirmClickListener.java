/*
 * Handles the title-bar confirm tap. It posts the activity's current selection to the default
 * EventBus as a SelectIndustryEvent, then finishes the activity.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.view.View;

import com.dorravex.OAConnect.model.eventbus.domain.SelectIndustryEvent;

import de.greenrobot.event.EventBus;

class ConfirmClickListener implements View.OnClickListener {
    final SelectIndustryActivity activity;

    ConfirmClickListener(SelectIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new SelectIndustryEvent(activity.selectedIndustries));
        activity.finish();
    }
}
