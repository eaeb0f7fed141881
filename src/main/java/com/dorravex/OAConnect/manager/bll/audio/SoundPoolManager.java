/*
 * Preloads six short ogg effects from the app assets into one SoundPool and plays them by voice
 * name. The constructor runs loadSounds, which maps each VoiceFileEnum value to the ID SoundPool
 * returned. playSound resolves a name by prefix match, looks up that ID and plays it at the
 * current music-stream volume.
 */
package com.dorravex.OAConnect.manager.bll.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solvotro.base.util.LogUtils;

import java.io.IOException;
import java.util.HashMap;

public class SoundPoolManager {
    SoundPool soundPool;
    /**
     * Keys are VoiceFileEnum values 1 to 6 and values are SoundPool sound IDs; the map is raw, so
     * reads need a cast.
     */
    HashMap soundIds;
    Context context;

    static SoundPoolManager instance = null;

    /**
     * Only the first call's context is kept; later contexts are ignored once the instance exists,
     * though the public constructor can still build separate instances with their own pools.
     */
    public static synchronized SoundPoolManager getInstance(Context context) {
        if (instance == null)
            instance = new SoundPoolManager(context);
        return instance;
    }

    public SoundPoolManager(Context context) {
        this.context = context;
        loadSounds();
    }

    public void loadSounds() {
        // Each call builds a fresh pool and map that replace earlier ones; at most five streams
        // play at once, on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap();
        AssetManager assetManager=context.getAssets();
        AssetFileDescriptor audioFD;
        try {
            // The asset path is sound/ plus the constant's name, e.g. sound/zjsvoice1.ogg;
            // SoundPool.load returns an ID at once while decoding continues in the background.
            audioFD = assetManager.openFd("sound/"+VoiceFileEnum.zjsvoice1.toString()+".ogg");
            int soundId1 = soundPool.load(audioFD, 1);
            audioFD.close();
            soundIds.put(VoiceFileEnum.zjsvoice1.getValue(),soundId1);

            audioFD = assetManager.openFd("sound/"+VoiceFileEnum.zjsvoice11.toString()+".ogg");
            int soundId2 = soundPool.load(audioFD, 1);
            audioFD.close();
            soundIds.put(VoiceFileEnum.zjsvoice11.getValue(),soundId2);

            audioFD = assetManager.openFd("sound/"+VoiceFileEnum.zjsvoice82.toString()+".ogg");
            int soundId3 = soundPool.load(audioFD, 1);
            audioFD.close();
            soundIds.put(VoiceFileEnum.zjsvoice82.getValue(),soundId3);

            audioFD = assetManager.openFd("sound/"+VoiceFileEnum.zjsvoice101.toString()+".ogg");
            int soundId4 = soundPool.load(audioFD, 1);
            audioFD.close();
            soundIds.put(VoiceFileEnum.zjsvoice101.getValue(),soundId4);

            audioFD = assetManager.openFd("sound/"+VoiceFileEnum.zjsvoice112.toString()+".ogg");
            int soundId5 = soundPool.load(audioFD, 1);
            audioFD.close();
            soundIds.put(VoiceFileEnum.zjsvoice112.getValue(),soundId5);

            audioFD = assetManager.openFd("sound/"+VoiceFileEnum.zjsvoice117.toString()+".ogg");
            int soundId6 = soundPool.load(audioFD, 1);
            audioFD.close();
            soundIds.put(VoiceFileEnum.zjsvoice117.getValue(),soundId6);

        } catch (IOException e) {
            // An IOException stops the remaining loads, so only the sounds loaded before it stay
            // in the map.
            e.printStackTrace();
        }
    }

    /**
     * @throws IOException
     * @Description: 播放音效，pool数量超出时会覆盖之前的声音
     */
    public void playSound(String voiceName, int loop) throws IOException {
        Integer sound = -1;

        sound= VoiceFileEnum.getVoceFileEnum(voiceName).getValue();
        LogUtils.info("playSound=================sound:"+sound);
        // Names that match no constant resolve to empty, whose value is -1, so nothing is played.
        if (sound > 0) {
            LogUtils.info("playSound=================play");
            AudioManager mgr = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: a current volume of 6 with a maximum of 15 gives 0.4, used for both the
            // left and right channels.
            float volume = streamVolumeCurrent / streamVolumeMax;
            soundPool.play( (Integer)soundIds.get(sound), 
                    volume, volume, 1, loop, 1.0F); // 第五个参数为循环播放次数，-1为无限循环，0为不循环：0、-1、n
            LogUtils.info("playSound=================end");
        }
    }


}
