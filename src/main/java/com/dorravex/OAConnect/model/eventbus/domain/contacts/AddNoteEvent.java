package com.dorravex.OAConnect.model.eventbus.domain.contacts;

import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;

/**
 * Posted when a note was saved.
 */
public class AddNoteEvent {

    public NoteAnyTimeModel noteModel;

    public AddNoteEvent(NoteAnyTimeModel noteModel) {
        this.noteModel = noteModel;
    }
}
