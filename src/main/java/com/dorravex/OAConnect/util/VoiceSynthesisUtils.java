/*
 * Wraps an iFlytek SpeechSynthesizer in a lazily created singleton that speaks text with fixed
 * voice, speed, pitch, volume and stream settings. The constructor creates the synthesizer,
 * logging a nonzero init code, then applies the parameters. startVoiceSynthesis speaks a string
 * and logs a nonzero start code or a completion error. stopVoiceSynthesis stops and destroys the
 * synthesizer and clears both static fields. Callers must therefore go through getInstance again
 * afterwards rather than keep an old reference, whose startVoiceSynthesis would find mTts null.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.os.Bundle;

import com.dorravex.OAConnect.util.image.ImageUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.solvotro.base.util.LogUtils;

public class VoiceSynthesisUtils {
    private static final String TAG = "VoiceSynthesisUtils";

    private static final String STREAM_TYPE = "3";//播放器音频流类型
    private static final String SPEED = "50";//合成语速
    private static final String PITCH = "50";//合成音调
    private static final String VOLUME = "100";//合成音量

    /**
     * Volatile so that the unlocked null test in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private volatile static VoiceSynthesisUtils voiceSynthesis;
    private String voicer = "xiaoyan";// 发音人

    /**
     * Static; assigned by the constructor and cleared by stopVoiceSynthesis.
     */
    private static SpeechSynthesizer mTts;

    private VoiceSynthesisUtils(Context context) {
        mTts = SpeechSynthesizer.createSynthesizer(context, new InitListener() {

            @Override
            public void onInit(int i) {
                // A nonzero code means initialisation failed. It is only logged and mTts stays
                // assigned, so later calls still use it.
                if (i != 0) {
                    LogUtils.e(TAG + "初始化失败,错误码:" + i);
                }
            }
        });
        // Runs after createSynthesizer has assigned mTts, so the parameters are written to the new
        // synthesizer.
        setVoiceSynthesisParam();
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it until
     * stopVoiceSynthesis clears the singleton.
     */
    public static VoiceSynthesisUtils getInstance(Context context) {
        if (voiceSynthesis == null) {
            synchronized (VoiceSynthesisUtils.class) {
                if (voiceSynthesis == null) {
                    voiceSynthesis = new VoiceSynthesisUtils(context);
                }
            }
        }
        return voiceSynthesis;
    }

    /**
     * 设置参数
     */
    private void setVoiceSynthesisParam() {
        mTts.setParameter("params", null);
        // Uses the cloud engine. Besides playing, synthesized audio is saved as WAV to the path
        // from ImageUtil.getVoicePath().
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", voicer);
        mTts.setParameter("speed", SPEED);
        mTts.setParameter("pitch", PITCH);
        mTts.setParameter("volume", VOLUME);
        mTts.setParameter("stream_type", STREAM_TYPE);
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", ImageUtil.getVoicePath());
    }

    /**
     * Stops and destroys the synthesizer. voiceSynthesis and mTts are cleared, so the next
     * getInstance creates a new object.
     */
    public static void stopVoiceSynthesis() {
        // Locks the same class monitor as the creation block in getInstance, so a stop cannot
        // interleave with building a new instance.
        synchronized (VoiceSynthesisUtils.class) {
            if (mTts != null) {
                mTts.stopSpeaking();
                mTts.destroy();
                mTts = null;
            }
            voiceSynthesis = null;
        }
    }

    public synchronized int startVoiceSynthesis(String text) {
        // Returns the code from startSpeaking, where nonzero is treated as a failure and logged.
        // Of the listener methods only onCompleted does anything, logging the error description
        // when synthesis ends with one.
        int code = mTts.startSpeaking(text, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                if (speechError != null) {
                    LogUtils.e(TAG + speechError.getPlainDescription(true));
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
        if (code != 0) {
            LogUtils.e(TAG + "语音合成失败,错误码:" + code);
        }
        return code;
    }
}
