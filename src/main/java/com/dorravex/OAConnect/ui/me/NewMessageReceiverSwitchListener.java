/*
 * Saves the new-message receive switch to System_ConfigManager on every change, as a system_config
 * record named me_new_message_receiver_slidButton with the value "true" or "false". No views
 * change here.
 */
package com.dorravex.OAConnect.ui.me;

import android.widget.CompoundButton;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

class NewMessageReceiverSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final Me_IM_SettingActivity settingActivity;

    NewMessageReceiverSwitchListener(Me_IM_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two branches differ only in the stored value, which is the checked state as a
        // lowercase string; System_Enable is "true" in both, so turning the switch off keeps the
        // record enabled and changes only its value.
        if (isChecked) {
            System_Config_Model receiverModel = new System_Config_Model();
            receiverModel.setSystem_Name("me_new_message_receiver_slidButton");
            receiverModel.setSystem_Value("true");
            receiverModel.setSystem_Type("system_config");
            receiverModel.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(receiverModel);
        } else {
            System_Config_Model receiverModel = new System_Config_Model();
            receiverModel.setSystem_Name("me_new_message_receiver_slidButton");
            receiverModel.setSystem_Value("false");
            receiverModel.setSystem_Type("system_config");
            receiverModel.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(receiverModel);
        }
    }
}
