/*
 * Caps the join reason box at the activity's maxLength and keeps a used/max counter current.
 * onTextChanged cuts overlong input back to the cap. afterTextChanged then writes the counter from
 * the trimmed text; with a maxLength of 50, for example, 12 characters show "12/50". Each call
 * also logs through LogUtils with the activity's tag.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvotro.base.util.LogUtils;

class JoinConfirmTextWatcher implements TextWatcher {
    final GroupJoinConfirmActivity activity;

    JoinConfirmTextWatcher(GroupJoinConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.i(activity.initTag() + "----afterTextChanged:" + s.toString());
        String input_text = activity.reasonEdit.getText().toString().trim();
        activity.countView.setText("" + input_text.length() + "/" + activity.maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence chatSequence, int start, int before, int count) {
        String input_text = activity.reasonEdit.getText().toString().trim();

        LogUtils.i(activity.initTag() + "----onTextChanged--start:" + start + "--before:" + before + "--count:" + count + "--input_text:" + input_text);
        // Lengths are taken from the trimmed text, so leading and trailing spaces do not count.
        // Once over the cap, a paste (count above 1) or a single typed character (count 1) cuts
        // the text to maxLength and moves the cursor to its end. A deletion (count 0) leaves it
        // unchanged.
        if (input_text.length() > activity.maxLength) {
            if (count > 1) {//截取多余文本
                if (input_text.length() > activity.maxLength) {
                    input_text = input_text.substring(0, activity.maxLength);
                    // setText re-enters this watcher. The new text is exactly maxLength long, so
                    // the nested call does not cut again.
                    activity.reasonEdit.setText(input_text);
                    activity.reasonEdit.setSelection(input_text.length());
                }
            } else if (count == 1) {
                input_text = input_text.substring(0, activity.maxLength);
                activity.reasonEdit.setText(input_text);
                activity.reasonEdit.setSelection(input_text.length());
            }
            return;
        }
    }
}
