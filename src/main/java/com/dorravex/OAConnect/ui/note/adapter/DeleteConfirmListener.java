/*
 * Forwards the held note to the adapter's OnNoteActionListener when the alert's callback fires. In
 * NoteRecordFragment, that onNoteClick sends the delete request.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.clickListener = deleteClickListener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // dialogAction is not checked, so the button that triggers this is decided by how
        // showAlert wires the callback.
        this.clickListener.adapter.listener.onNoteClick(this.clickListener.note);
    }
}
