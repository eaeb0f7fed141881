/*
 * Vibrates once with a fixed pattern when the vibration switch, setting 2, is on.
 */
package com.dorravex.OAConnect.ui.notify;

import android.content.Context;
import android.os.Vibrator;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

public class VibratorPlayer {
    private Context context;
    private Vibrator vibrator;

    System_Config_Model config = null;

    public VibratorPlayer(Context context) {
        this.context = context;
        config = System_ConfigManager.getInstance().getModel("bell_name");
    }

    public static VibratorPlayer create(Context context){
        return new VibratorPlayer(context);
    }

    private boolean isVibrateEnabled() {
        return System_ConfigManager.getSystemMsgConfig(2);
    }

    public void vibrate() {
        // Checked at each call, so a settings change applies without recreating the player.
        if (isVibrateEnabled()) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Pattern values alternate off and on in milliseconds: wait 100, buzz 400, wait 100,
            // buzz 400, about one second in all.
            long [] pattern={100,400,100,400}; // 停止 开启 停止 开启
            // -1 表示不重复
            vibrator.vibrate(pattern,-1);
        }
    }
}
