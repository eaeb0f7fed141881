/*
 * Reacts to the short-video prompt switch on the message settings screen. It logs a click event,
 * makes the row unclickable, stores the row, switch and new value on the activity and asks the
 * activity to upload the setting.
 */
package com.dorravex.OAConnect.ui.me;

import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

class VideoPromptSwitchListener implements UICreator.IUICreatorListener {
        VideoPromptSwitchListener(MessageManagementActivity activity) {
            this.activity = activity;
        }

        final MessageManagementActivity activity;

        @Override
        public void toggleParentListener(SwitchCompat v, LinearLayout container) {
            UMengUtil.onEventClick(activity.mContext,activity.getString(R.string.home_my),"消息设置_小视频提示");

            container.setClickable(false);
            // The activity keeps these references so it can reach the same row and switch after
            // the upload.
            activity.container = container;
            activity.switchView = v;

            // A checked switch stores "0" and an unchecked one stores "1", which uploadNetSwitch
            // reads from the activity.
            activity.switchValue = v.isChecked() ? "0" : "1";
            activity.uploadNetSwitch();
        }
    }
