/*
 * Dialog button callback that closes the note-recording activity it was built with, whichever
 * button was pressed, since the which argument is ignored.
 */
package com.dorravex.OAConnect.ui.note.record;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FinishOnClickListener implements MaterialDialog.SingleButtonCallback {
    final NoteAddRecordActivity activity;

    FinishOnClickListener(NoteAddRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}
