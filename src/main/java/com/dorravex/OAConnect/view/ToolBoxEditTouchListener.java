/*
 * Touch listener for the chat tool box: a finger going down on the view with id edittext makes the
 * tool box refresh. It always returns false, so the touch still reaches the text field's own
 * handling.
 */
package com.dorravex.OAConnect.view;

import android.view.MotionEvent;
import android.view.View;

import com.solvotro.yangyiniu.R;

class ToolBoxEditTouchListener implements View.OnTouchListener {
    final ChatToolBoxView toolBox;

    ToolBoxEditTouchListener(ChatToolBoxView chatToolBoxView) {
        this.toolBox = chatToolBoxView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edittext:
                if (event.getAction() == MotionEvent.ACTION_DOWN) toolBox.refreshToolBox();
                break;
        }
        return false;
    }
}
