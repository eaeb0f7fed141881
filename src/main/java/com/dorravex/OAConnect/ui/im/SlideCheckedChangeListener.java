/*
 * Saves the chat setting between fromJid and toJid whenever the switch changes, after logging the
 * new state and both jids.
 */
package com.dorravex.OAConnect.ui.im;

import android.widget.CompoundButton;

import com.solvotro.base.util.LogUtils;

class SlideCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ChatMoreFunctionActivity activity;

    SlideCheckedChangeListener(ChatMoreFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.info(activity.initTag() + "---mSlideListener--isChecked:" + isChecked
                + ";from:" + activity.fromJid + ";to:" + activity.toJid);
        // Checked stores value 0 with the current time in milliseconds; unchecked stores 1 with
        // time 0, e.g. a switch turned off writes (fromJid, toJid, 1, 0).
        if (isChecked) {
            activity.chatMessageManager.updateChatSetting(
                    activity.fromJid,
                    activity.toJid, 0,
                    System.currentTimeMillis());
        } else {
            activity.chatMessageManager.updateChatSetting(
                    activity.fromJid,
                    activity.toJid, 1, 0);
        }
    }
}
