/*
 * Handles taps on the main tabs. Each tap switches to the tapped tab, and a second tap within 800
 * ms on the message or circle tab counts as a double tap. A double tap on the message tab posts a
 * chat event. A double tap on the circle tab posts a circle list event built from the circle
 * fragment's list.
 */
package com.dorravex.OAConnect.ui.main;

import android.view.View;

import app.events.EventPoster;

import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * tab监听
 */
class TabClickListener implements View.OnClickListener {

    final MainActivity activity;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // A tap on a tab that is already selected is ignored.
        if (view.isSelected()) {
            return;
        }

        try {
            // The tab switches before the double-tap check, so every accepted tap changes the tab
            // first.
            activity.switchTab(view.getId());

            long currentMilliseconds = System.currentTimeMillis();
            if (view.getId() == activity.msgTab.getId()) {
                // Example: a first tap at 10000 ms stores that time. A tap at 10500 ms is only 500
                // ms later, so it counts as a double tap and leaves the stored time unchanged.
                if ((currentMilliseconds - activity.launchTime) > 800) {
                    activity.launchTime = currentMilliseconds;
                }else {
                    EventPoster.postChatEvent7();
                    LogUtils.info(activity.initTag() + "  double click msg tab");
                }
            }else if (view.getId() == activity.circleTab.getId()) {
                if ((currentMilliseconds - activity.startTime) > 800) {
                    activity.startTime = currentMilliseconds;
                }else {
                    LogUtils.info(activity.initTag() + "  double click circle tab");
                    // The circle event needs the fragment's list, so it is skipped until the
                    // fragment exists.
                    if (activity.circleFragment == null) {
                        return;
                    }
                    EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent(activity.circleFragment.circleList,"", new Date(), 7));
                }

            }
        } catch (Exception e) {
            // Any exception from switching tabs or posting events is printed and goes no further.
            e.printStackTrace();
        }
    }
}
