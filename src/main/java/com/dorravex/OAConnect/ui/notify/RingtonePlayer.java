/*
 * Plays the saved message ringtone once, reading the bell_name config when constructed and
 * checking the sound switch, setting 1, at play time.
 */
package com.dorravex.OAConnect.ui.notify;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;

public class RingtonePlayer {

    private Context context;
    private Ringtone ringtone;

    System_Config_Model config = null;

    /**
     * Constructs a RingtonePlayer that enables playing ringtones.
     *
     * @param context the Context
     */
    public RingtonePlayer(Context context) {
        this.context = context;
        config = System_ConfigManager.getInstance().getModel("bell_name");
    }

    public static RingtonePlayer create(Context context) {
        return new RingtonePlayer(context);
    }

    private boolean isSoundEnabled() {
       return System_ConfigManager.getSystemMsgConfig(1);
    }

    public void playRingtone() {
        try {
            // Stop previous ringtone temporarily to play new one
            if (ringtone != null) {
                // Only a ringtone held by this same instance is stopped here.
                ringtone.stop();
                ringtone = null;
            }
            if ( !isSoundEnabled()) {
                return;
            }
            // The config value is the ringtone URI; a missing config, or a null ringtone from
            // RingtoneManager, throws inside the try and is caught below, so no sound plays.
            String uri = config.getSystem_Value();
            ringtone = RingtoneManager
                    .getRingtone(context, Uri.parse(uri));
            ringtone.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
