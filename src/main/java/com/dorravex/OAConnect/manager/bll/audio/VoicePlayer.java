package com.dorravex.OAConnect.manager.bll.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.dorravex.OAConnect.data.constants.AppConstants;

import java.io.File;
import java.io.IOException;

import app.download.DownloadManager;

/**
 * Plays the voice clips that public accounts send: a clip is downloaded into the audio folder
 * once, under the last part of its URL, and played from there.
 */
public class VoicePlayer {

    private static VoicePlayer instance;

    private final Context context;
    MediaPlayer mediaPlayer;
    VoiceLoadCallback loadCallback;
    PlaybackListener playbackListener;

    private VoicePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    /** Plays the clip at url, downloading it first when it is not in the audio folder yet. */
    public void play(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        String voiceName = url.substring(url.lastIndexOf('/') + 1);
        if (new File(AppConstants.EXTERNAL_AUDIO_DIR, voiceName).exists()) {
            playVoice(voiceName);
            return;
        }
        DownloadManager.getInstance(context).download(voiceName, url, AppConstants.EXTERNAL_AUDIO_DIR + voiceName,
                new VoiceDownloadListener(this, voiceName));
    }

    /** Plays a clip of the audio folder, stopping the one playing. */
    public void playVoice(String voiceName) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppConstants.EXTERNAL_AUDIO_DIR + voiceName);
            mediaPlayer.setOnCompletionListener(new CompletionCallbackListener(this));
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (playbackListener != null) {
                playbackListener.onStart();
            }
        } catch (IOException | IllegalStateException e) {
            mediaPlayer.reset();
            if (loadCallback != null) {
                loadCallback.onLoadFailed();
            }
        }
    }
}
