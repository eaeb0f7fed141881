/*
 * Click handler that sends the contacts dialog's current interest list to MessageFragment's
 * syncSelectedContacts.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    HomeClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the list at click time, so it reflects the choices made so far in the dialog.
        fragment.syncSelectedContacts(fragment.contactsDialog.getInterestList());
    }
}
