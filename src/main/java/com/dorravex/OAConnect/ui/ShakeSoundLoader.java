/*
 * Background thread that loads two shake sounds from assets into the activity's sound pool and
 * stores their ids in soundMap under keys 0 and 1.
 */
package com.dorravex.OAConnect.ui;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

class ShakeSoundLoader extends Thread {

    final ShakeActivity activity;

    ShakeSoundLoader(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public void run() {
        try {
            AssetFileDescriptor matchFd = activity.getResources().getAssets().openFd("sound/shake_match.mp3");
            activity.soundMap.put(0, activity.soundPool.load(matchFd, 1));
            matchFd.close();
            AssetFileDescriptor shakeFd = activity.getResources().getAssets().openFd("sound/shake.mp3");
            activity.soundMap.put(1, activity.soundPool.load(shakeFd, 1));
            shakeFd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
