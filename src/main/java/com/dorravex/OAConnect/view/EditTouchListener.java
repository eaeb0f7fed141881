/*
 * On touch-down in the text box, hands over to showInputKeyboard, which closes the emoji panel and
 * shows the keyboard. Returning false lets the EditText still handle the touch itself.
 */
package com.dorravex.OAConnect.view;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final ChatFaceInputBox chatBox;

    EditTouchListener(ChatFaceInputBox box) {
        this.chatBox = box;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.chatBox.showInputKeyboard();
        }
        return false;
    }
}
