package com.dorravex.OAConnect.model.eventbus.domain.contacts;

import com.dorravex.OAConnect.model.note.NoteCreditModel;

/**
 * Posted when a credit note was saved.
 */
public class AddCreditNoteEvent {

    public NoteCreditModel noteModel;

    public AddCreditNoteEvent(NoteCreditModel noteModel) {
        this.noteModel = noteModel;
    }
}
