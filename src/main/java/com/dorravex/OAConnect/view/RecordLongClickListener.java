/*
 * Starts a voice recording on a long press. It checks microphone permission, prepares an AMR file
 * and a MediaRecorder, shows the recording dialog and starts a countdown. It stores the recorder,
 * file, dialog and timer on ChatToolBoxView, where the touch listener and the timer can stop the
 * recording later. Any exception stops the recording with state 1.
 */
package com.dorravex.OAConnect.view;

import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Vibrator;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.view.dialog.RecordDialog;
import com.solvotro.yangyiniu.R;

import java.io.File;

class RecordLongClickListener implements View.OnLongClickListener {
    final ChatToolBoxView toolBox;

    RecordLongClickListener(ChatToolBoxView toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public boolean onLongClick(View pView) {
        try {
            // Without RECORD_AUDIO, only action 7 is reported and nothing is recorded.
            if (ContextCompat.checkSelfPermission(toolBox.context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                toolBox.toolBoxListener.onAction(7, "");
            } else {
                toolBox.isRecording = true;
                toolBox.recordStartTime = System.currentTimeMillis();
                toolBox.toolBoxListener.onAction(7, "");
                Vibrator vib = (Vibrator) toolBox.context.getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(30L);
                // The file name is a UUID prefix plus .amr, placed in EXTERNAL_IMAGE_DIR;
                // createTempFile throws if that directory does not exist, which leads to the
                // catch.
                toolBox.recordFile = File.createTempFile(DeviceUtil.getUUID(),
                        ".amr", new File(AppConstants.EXTERNAL_IMAGE_DIR));
                toolBox.mediaRecorder = new MediaRecorder();
                // MediaRecorder needs this order: source, output format, encoder, output file,
                // then prepare and start.
                toolBox.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                toolBox.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                toolBox.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                toolBox.mediaRecorder.setOutputFile(toolBox.recordFile.getAbsolutePath());
                toolBox.mediaRecorder.prepare();
                toolBox.mediaRecorder.start();
                toolBox.recordDialog = new RecordDialog(toolBox.context);
                toolBox.recordDialog.show();
                toolBox.recordDialog.showRecordingTips();
                toolBox.recordButton.setBackgroundResource(R.drawable.btn_white_record_press);
                // Ticks every 1000 ms and finishes after 61000 ms, and onFinish then ends the
                // recording.
                toolBox.recordTimer = new RecordCountDownTimer(this, 61000, 1000);
                toolBox.recordTimer.start();
                toolBox.onRecordStart();
            }
        } catch (Exception pE){
            pE.printStackTrace();
            toolBox.stopRecord(1);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
