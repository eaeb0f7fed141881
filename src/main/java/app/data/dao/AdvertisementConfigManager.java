/*
 * Keeps the advertisement setting for the chat message list in two places: a System_Config_Model
 * saved under the fixed name in configName, and two integers stored separately through ShareUtilAd
 * under the keys "ad7" and "ad8". saveAdConfig writes both parts, and getConfig and the two int
 * getters read them back independently.
 */
package app.data.dao;

import android.content.Context;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.util.ShareUtilAd;
import com.dorravex.System.System_ConfigManager;

public class AdvertisementConfigManager extends System_ConfigManager {
    private String configName = "ChatMessageListAdvertisement";

    public AdvertisementConfigManager(Context context) {
        super(context);
    }

    public void saveAdConfig(String systemType, String systemValue, String systemEnable, int firstAdValue, int secondAdValue) {
        System_Config_Model system_Config_Model = new System_Config_Model();
        system_Config_Model.System_Name = this.configName;
        system_Config_Model.System_Type = systemType;
        system_Config_Model.System_Value = systemValue;
        system_Config_Model.System_Enable = systemEnable;
        // These two integers are not part of the saved model, and each getter returns 0 until
        // saveAdConfig has stored a value.
        ShareUtilAd.setInt("ad7", firstAdValue);
        ShareUtilAd.setInt("ad8", secondAdValue);
        save_System_Config(system_Config_Model);
    }

    public int getFirstAdValue() {
        return ShareUtilAd.getInt("ad7", 0);
    }

    public System_Config_Model getConfig() {
        System_Config_Model model = getModel(this.configName);
        // When nothing is stored under configName, callers get a fresh model with System_Enable
        // "0" rather than null.
        if (model == null) {
            model = new System_Config_Model();
            model.setSystem_Enable("0");
        }
        return model;
    }

    public int getSecondAdValue() {
        return ShareUtilAd.getInt("ad8", 0);
    }
}
