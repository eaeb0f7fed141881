/*
 * Stores two update-time strings as named rows in the system config store: one for the circle list
 * and one for the circle trends list. The setters ignore an empty value, the readers return ""
 * when no row exists, and only the trends time can be cleared.
 */
package app.circle.data;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

/**
 * 保存圈子相关的Timer等
 */
public class CircleTimerConfig {

    String circleTrendsListTimerKey = "CircleTrendsListTimer";
    String circleListTimerKey = "CircleListTimer";

    private void saveSetting(String key, String value) {
        System_Config_Model model = new System_Config_Model();
        model.setSystem_Name(key);
        model.setSystem_Value(value);
        System_ConfigManager.getInstance().save_System_Config(model);
    }

    /**
     * Returns "" when no row is stored for the key, so callers treat an empty string as never
     * saved.
     */
    private String readSetting(String key) {
        System_Config_Model rModel = System_ConfigManager.getInstance().getModel(key);
        if (rModel != null) {
            return rModel.getSystem_Value();
        }
        return "";
    }

    static CircleTimerConfig instance = null;

    public static CircleTimerConfig getInstance() {
        if (instance == null) {
            instance = new CircleTimerConfig();
        }
        return instance;
    }

    public String getCircleListTimer() {
        return readSetting(circleListTimerKey);
    }

    //保存信息更新时间
    public void setCircleTrendsListTimer(String timer) {
        // The value must not be null, because equals is called on it. An empty string is dropped,
        // so the stored row is not overwritten with a blank.
        if (timer.equals("")) return;

        saveSetting(circleTrendsListTimerKey, timer);
    }

    //读取信息更新时间，没有保存过默认为空
    public String getCircleTrendsListTimer() {
        return readSetting(circleTrendsListTimerKey);
    }

    //保存信息更新时间
    public void setCircleListTimer(String timer) {
        if (timer.equals("")) return;

        saveSetting(circleListTimerKey, timer);
    }


    //清除信息更新时间
    public void clearCircleTrendsListTimer() {
        System_ConfigManager.getInstance().delSystem_Name(circleTrendsListTimerKey);
    }
}
