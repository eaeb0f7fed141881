/*
 * Wraps a list item click listener for MapNavigationDialog so that each row tap first reaches the
 * caller's listener, with its arguments passed through unchanged, and then dismisses the dialog.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener implements AdapterView.OnItemClickListener {

    final AdapterView.OnItemClickListener listener;
    final MapNavigationDialog dialog;

    DismissOnItemClickListener(MapNavigationDialog dialog, AdapterView.OnItemClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int id, long index) {
        // There is no null check, so the wrapped listener must be non-null; otherwise a tap throws
        // before the dialog is dismissed.
        listener.onItemClick(adapterView, view, id, index);
        dialog.dismiss();
    }
}
