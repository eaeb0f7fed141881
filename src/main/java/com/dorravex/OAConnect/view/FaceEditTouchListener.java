/*
 * On touch-down in a registered edit, shows the reply-name row and the keyboard for that edit,
 * which also makes it the emoji target.
 */
package com.dorravex.OAConnect.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class FaceEditTouchListener implements View.OnTouchListener {
    final FaceInputBox faceBox;

    FaceEditTouchListener(FaceInputBox faceBox) {
        this.faceBox = faceBox;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            faceBox.replyNameBox.setVisibility(View.VISIBLE);
            faceBox.showKeyboardFor((EditText) view);
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }
}
