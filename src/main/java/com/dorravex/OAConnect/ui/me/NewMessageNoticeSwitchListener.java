/*
 * Saves the new-message notice switch as a system_config record and shows or hides soundLayout,
 * bellSetLayout and shockLayout of Me_New_Message_Config to match. When it is on, the bell row
 * appears only if the stored sound switch is also "true"; when it is off, all three rows are
 * hidden.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;
import android.widget.CompoundButton;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

class NewMessageNoticeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final Me_New_Message_Config configActivity;

    NewMessageNoticeSwitchListener(Me_New_Message_Config configActivity) {
        this.configActivity = configActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches save a new record named me_new_message_notice_slidButton, with the value
        // stored as the string "true" or "false".
        if (isChecked) {
            System_Config_Model noticeConfig = new System_Config_Model();
            noticeConfig.setSystem_Name("me_new_message_notice_slidButton");
            noticeConfig.setSystem_Value("true");
            noticeConfig.setSystem_Type("system_config");
            noticeConfig.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(noticeConfig);
            configActivity.soundLayout.setVisibility(View.VISIBLE);

            // The sound setting is read again from System_ConfigManager and kept on the activity
            // in soundConfig, replacing what it held.
            configActivity.soundConfig = System_ConfigManager.getInstance().getModel("me_new_message_sound_slidButton");

            // For example, with no saved sound record, or one whose value is "false",
            // bellSetLayout stays hidden; only the exact string "true" shows it.
            if (configActivity.soundConfig == null || !configActivity.soundConfig.getSystem_Value().equals("true")) {
                configActivity.bellSetLayout.setVisibility(View.GONE);
            } else {
                configActivity.bellSetLayout.setVisibility(View.VISIBLE);
            }

            configActivity.shockLayout.setVisibility(View.VISIBLE);
        } else {
            System_Config_Model noticeConfig = new System_Config_Model();
            noticeConfig.setSystem_Name("me_new_message_notice_slidButton");
            noticeConfig.setSystem_Value("false");
            noticeConfig.setSystem_Type("system_config");
            noticeConfig.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(noticeConfig);

            configActivity.soundLayout.setVisibility(View.GONE);
            configActivity.bellSetLayout.setVisibility(View.GONE);
            configActivity.shockLayout.setVisibility(View.GONE);
        }
    }
}
