/*
 * Static helpers for per-chat notification settings kept in System_ConfigManager. Each setting's
 * name is the chat jid or room id followed by AppConstants.CHAT_MSG_LIST_NOTICE_STATE, with type
 * NewChat or NewGroupChat. Saves write to both the config store and System_Config_CacheManager.
 * Readers look up the same key through System_ConfigManager, and isChatMuted also checks the
 * global switch named me_new_message_notice_slidButton.
 */
package app.manager;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;
import com.dorravex.System.System_Config_CacheManager;

/**
 * Message notification configuration manager.
 */
public class MessageNotifyConfig {

    /**
     * 设置单聊消息免打扰
     */
    public static void saveNewChatConfig(String jid, String state) {
        // jid must be non-null, and a blank id saves nothing.
        if (!jid.trim().equals("")) {
            System_Config_Model model = new System_Config_Model();
            model.setSystem_Name(jid + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);
            // String concatenation turns a null state into the text "null".
            model.setSystem_Value("" + state);
            model.setSystem_Type("NewChat");
            model.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(model);
            // The cache is written too, so lookups through System_Config_CacheManager see the new
            // value.
            System_Config_CacheManager.getInstance().put(model);
        }
    }

    /**
     * 设置群聊消息免打扰
     */
    public static void saveNewGroupChatConfig(String roomId, String state) {
        // Null or blank room ids save nothing.
        if (roomId != null && !roomId.trim().equals("")) {
            System_Config_Model model = new System_Config_Model();
            model.setSystem_Name(roomId + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);
            model.setSystem_Value("" + state);
            model.setSystem_Type("NewGroupChat");
            model.setSystem_Enable("true");
            System_ConfigManager.getInstance().save_System_Config(model);
            System_Config_CacheManager.getInstance().put(model);
        }
    }

    /**
     * 新消息消息通知设置
     */
    public static System_Config_Model getChatConfig(String jid) {
        // There is no blank check, so a blank jid is still concatenated with the suffix and looked
        // up.
        return System_ConfigManager.getInstance().getModel(jid + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);
    }

    public static System_Config_Model getChatConfigIfSet(String jid) {
        // Returns null for a blank jid instead of querying; jid must be non-null.
        if (!jid.trim().equals("")) {
            return System_ConfigManager.getInstance().getModel(jid + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);
        }
        else {
            return null;
        }
    }

    /**
     * Example: a stored per-chat value of "1" gives false whatever the global switch holds. A
     * value of "0" with the global switch stored as "true" gives true. A stored per-chat entry
     * must have a non-null value.
     */
    public static boolean isChatMuted(String jid) {
        System_Config_Model config = System_ConfigManager.getInstance().getModel(
                jid + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);
        System_Config_Model globalSwitch = System_ConfigManager.getInstance().getModel(
                "me_new_message_notice_slidButton");

        // True when no per-chat setting exists, or when it is "0" and the global switch is "true".
        // A global switch that was never saved counts as not "true".
        return config == null
            || (config.getSystem_Value().equals("0") && globalSwitch != null
                && "true".equals(globalSwitch.getSystem_Value()));
    }

    public static boolean isChatNotifyEnabled(String jid) {
        System_Config_Model model = System_ConfigManager.getInstance().getModel(
                jid + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);
        // Only the exact value "1" counts as enabled. With no stored setting this returns false,
        // whereas isChatMuted returns true in that case.
        if (model != null) {
            return model.getSystem_Value().equals("1");
        }
        else {
            return false;
        }
    }
}
