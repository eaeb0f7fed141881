/*
 * On touch-down, closes all tool box panels; if the last clicked item was layout5, the bottom
 * panel is then made visible. It returns false so scrolling and clicks still proceed.
 */
package com.dorravex.OAConnect.view;

import android.view.MotionEvent;
import android.view.View;

import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

class ToolBoxTouchListener implements View.OnTouchListener {
    final ChatToolBoxView toolBox;

    ToolBoxTouchListener(ChatToolBoxView toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        LogUtils.i("ChatToolBoxView-----ListView-------event.getAction="+motionEvent.getAction());
        if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
            toolBox.hideAllPanels();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && toolBox.clickedItemId==R.id.layout5) {
            // hideAllPanels runs a second time here, before bottomPanel is shown.
            toolBox.hideAllPanels();
            toolBox.bottomPanel.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
