/*
 * Follows the finger on the record button during recording. It swaps the dialog between cancel and
 * recording tips around recordCancelY, and on release or cancel it stops the recording with a
 * state code.
 */
package com.dorravex.OAConnect.view;

import android.view.MotionEvent;
import android.view.View;

import com.solvotro.base.util.LogUtils;

class ToolBoxRecordTouchListener implements View.OnTouchListener {
    final ChatToolBoxView toolBox;

    ToolBoxRecordTouchListener(ChatToolBoxView toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int state = 2;
        if (toolBox.recordDialog != null && toolBox.recordDialog.isShowing()) {
            // Raw screen y grows downward, so a finger at or above the line gets the cancel tip.
            if (motionEvent.getRawY() <= toolBox.recordCancelY) {
                toolBox.recordDialog.showCancelTips();
            } else {
                toolBox.recordDialog.showRecordingTips();
            }
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.i("onTouch录音结束");
            // released below the cancel line: 1, above it: 2
            if (motionEvent.getRawY() >= toolBox.recordCancelY) state = 1;
            else state = 2;

            toolBox.stopRecord(state);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture stops with state 2.
            state = 2;
            toolBox.stopRecord(state);
        }
        // Returns false so the view's own handling, including the long press, still runs.
        return false;
    }
}
