/*
 * Stores the user's score as one system config row named MeUserScore with type me. The value goes
 * in System_Value and the display flag in System_Enable, through the inherited save_System_Config
 * and getModel.
 */
package app.data.dao;

import android.content.Context;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

public class MeUserScoreConfig extends System_ConfigManager {

    private String configName = "MeUserScore";

    public MeUserScoreConfig(Context context) {
        super(context);
    }

    public void saveUserScore(String value, String isDisplay) {

        System_Config_Model config = new System_Config_Model();
        config.System_Name = configName;
        config.System_Type = "me";
        config.System_Value = value;
        config.System_Enable = isDisplay;

        save_System_Config(config);
    }


    public System_Config_Model getUserScore() {
        // A missing row yields a fresh empty model, never null.
        System_Config_Model config=getModel(configName);
        if(config == null)
            config = new System_Config_Model();
        return config;
    }
}
