/*
 * Keeps the note editor within the activity's maxLength and keeps the confirm button's enabled
 * state in step with the text and attachments.
 */
package com.dorravex.OAConnect.ui.note.record;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvotro.base.util.LogUtils;

class NoteTextWatcher implements TextWatcher {
    final NoteAddRecordActivity activity;

    NoteTextWatcher(NoteAddRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String fString = activity.editNote.getText().toString().trim();
        LogUtils.info(activity.initTag() + "----" + "onTextChanged--start:" + start + "--before:" + before + "--count:" + count
                + "--input_text:" + fString);
        // Only an over-limit change is cut. Typing (count 1) and pasting (count above 1) both keep
        // the first maxLength characters of the trimmed text; deletions (count 0) are left alone.
        if (fString.length() > activity.maxLength) {
            if (count > 1) {// 复制，粘贴
                if (fString.length() > activity.maxLength) {

                    // Example: 498 characters plus a 10-character paste gives 508, which is cut
                    // back to the first 500.
                    String subContent = fString.substring(0, activity.maxLength);

                    // setText fires this watcher again, but the new text is exactly maxLength
                    // long, so it is not cut a second time.
                    activity.editNote.setText(subContent);

                    activity.editNote.setSelection(subContent.length());
                }
            } else if (count == 1) {// 输入
                String subContent = fString.substring(0, activity.maxLength);
                activity.editNote.setText(subContent);
                activity.editNote.setSelection(subContent.length());
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.info(activity.initTag() + "----" + "afterTextChanged:" + s.toString());
        // Confirm stays enabled while there is non-blank text or any attachment; otherwise it is
        // disabled.
        if (activity.editNote.getText().toString().trim().length() > 0 || activity.imageList.size() > 0) {
            activity.setConfirmEnabled(true);
        } else {
            activity.setConfirmEnabled(false);
        }

    }
}
