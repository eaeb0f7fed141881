/*
 * Persists the new-message vibration switch. Every change writes a
 * "me_new_message_shock_slidButton" config entry of type "system_config", enabled, with value
 * "true" or "false" following the switch.
 */
package com.dorravex.OAConnect.ui.me;

import android.widget.CompoundButton;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

class ShockSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final Me_New_Message_Config config;
    ShockSwitchListener(Me_New_Message_Config arg) {
        config = arg;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches build a fresh model that differs only in the value string, so each change
        // saves the full record, with the value taken directly from isChecked.
        if (isChecked) {
            System_Config_Model systemConfig = new System_Config_Model();
            systemConfig.setSystem_Name("me_new_message_shock_slidButton");
            systemConfig.setSystem_Value("true");
            systemConfig.setSystem_Type("system_config");
            systemConfig.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(systemConfig);
        } else {
            System_Config_Model systemConfig = new System_Config_Model();
            systemConfig.setSystem_Name("me_new_message_shock_slidButton");
            systemConfig.setSystem_Value("false");
            systemConfig.setSystem_Type("system_config");
            systemConfig.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(systemConfig);
        }
    }
}
