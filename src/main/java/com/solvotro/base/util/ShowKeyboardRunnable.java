/*
 * Deferred task, posted by KeyboardUtils.showKeyboardDelayed, that focuses the edit text and
 * requests the soft keyboard when it runs.
 */
package com.solvotro.base.util;

import android.app.Activity;
import android.widget.EditText;

final class ShowKeyboardRunnable implements Runnable {
    final Activity activity;
    final EditText editText;

    ShowKeyboardRunnable(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        KeyboardUtils.focusAndShowKeyboard(activity.getApplicationContext(), editText);
    }
}
