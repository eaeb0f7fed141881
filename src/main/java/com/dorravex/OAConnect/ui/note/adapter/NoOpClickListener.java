/*
 * Click listener whose onClick does nothing, so taps on the view it is set on have no effect.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final NoteAnyTimeAdapter adapter;

    NoOpClickListener(NoteAnyTimeAdapter noteAnyTimeAdapter) {
        this.adapter = noteAnyTimeAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}
