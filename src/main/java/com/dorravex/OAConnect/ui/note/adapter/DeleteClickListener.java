/*
 * Handles a tap on a note's delete control by showing a yes/no alert in the adapter's context. The
 * DeleteConfirmListener it passes keeps this listener, so the confirm step can reach both the
 * adapter and the note.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.view.View;

import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class DeleteClickListener implements View.OnClickListener {
    final NoteAnyTimeAdapter adapter;
    final NoteAnyTimeModel note;

    DeleteClickListener(NoteAnyTimeAdapter noteAnyTimeAdapter, NoteAnyTimeModel noteAnyTimeModel) {
        this.adapter = noteAnyTimeAdapter;
        this.note = noteAnyTimeModel;
    }

    @Override
    public void onClick(View view) {
        MaterialDialogUtil.showAlert(this.adapter.context, this.adapter.context.getString(R.string.is_delete_records), this.adapter.context.getString(R.string.dialog_yes), this.adapter.context.getString(R.string.dialog_no), new DeleteConfirmListener(this));
    }
}
