package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.io.IOException;

/**
 * Records the user's voice for a web page, showing the seconds left; recording stops when the
 * time is up or the dialog closes. The page gets the text of the recording through
 * ResultCallback; speech recognition is a cloud service (iFlytek) that no registry serves here,
 * so the text is empty and the page is told that the conversion failed.
 */
public class CountdownDialog extends Dialog {

    TextView countdownText;
    private final CountdownTextTimer timer;
    private MediaRecorder recorder;
    private ResultCallback resultCallback;
    private boolean stopped;

    public interface ResultCallback {
        void resultText(String text);
    }

    public CountdownDialog(Context context, int seconds) {
        super(context, R.style.PhotoSelectDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(context);
        tip.setText(R.string.text_chat_record_up);
        layout.addView(tip);
        countdownText = new TextView(context);
        countdownText.setTextSize(32);
        countdownText.setTextColor(Color.parseColor("#2E8B57"));
        layout.addView(countdownText);
        setContentView(layout);
        timer = new CountdownTextTimer(this, seconds * 1000L, 1000);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void show() {
        super.show();
        startRecord();
        timer.start();
    }

    private void startRecord() {
        File dir = new File(AppConstants.EXTERNAL_AUDIO_DIR);
        dir.mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    /** The time is up: stop and close. */
    void finishCountdown() {
        dismiss();
    }

    /** Stops the recording (once) and hands the page the text of it. */
    public void stopRecord() {
        if (stopped) {
            return;
        }
        stopped = true;
        timer.cancel();
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
        if (resultCallback != null) {
            resultCallback.resultText("");
        }
    }
}
