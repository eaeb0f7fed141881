/*
 * Saves the new-message sound switch as the system config entry me_new_message_sound_slidButton,
 * with value "true" or "false", and shows or hides the owning screen's bell settings layout to
 * match.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;
import android.widget.CompoundButton;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

class NewMessageSoundListener implements CompoundButton.OnCheckedChangeListener {
/**
 * Owning screen whose bellSetLayout is shown or hidden here.
 */
final Me_New_Message_Config config;

  NewMessageSoundListener(Me_New_Message_Config config) {
      this.config=config
      ;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked) {
          System_Config_Model smodel = new System_Config_Model();
          smodel.setSystem_Name("me_new_message_sound_slidButton");
          smodel.setSystem_Value("true");
          smodel.setSystem_Type("system_config");
          smodel.setSystem_Enable("true");
          System_ConfigManager.getInstance().save_System_Config(smodel);
          config.bellSetLayout.setVisibility(View.VISIBLE);
      } else {
          System_Config_Model smodel = new System_Config_Model();
          smodel.setSystem_Name("me_new_message_sound_slidButton");
          smodel.setSystem_Value("false");
          smodel.setSystem_Type("system_config");
          smodel.setSystem_Enable("true");
          System_ConfigManager.getInstance().save_System_Config(smodel);
          config.bellSetLayout.setVisibility(View.GONE);
      }
  }
}
