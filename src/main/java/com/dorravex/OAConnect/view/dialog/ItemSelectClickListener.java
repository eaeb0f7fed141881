/*
 * Toggles the tapped interest's selected flag in the ContactInterestDialog's list and pushes the
 * list back into the adapter. It then enables the confirm button only while at least one interest
 * is selected.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectClickListener implements AdapterView.OnItemClickListener {
    final ContactInterestDialog adapterDialog;

    ItemSelectClickListener(ContactInterestDialog adapterDialog) {
        this.adapterDialog = adapterDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes interestList directly, so the adapter's rows must be in the same
        // order as this list.
        if (!adapterDialog.interestList.get(position).isUserSelected()) {
            adapterDialog.interestList.get(position).setUserSelected(true);
        } else {
            adapterDialog.interestList.get(position).setUserSelected(false);
        }
        adapterDialog.adapter.setInterests(adapterDialog.interestList);
        // The count is taken over the whole list on every tap. For example, deselecting the only
        // selected item gives 0 and disables confirm.
        int count = 0;
        for (int i = 0; i < adapterDialog.interestList.size(); i++) {
            if (adapterDialog.interestList.get(i).isUserSelected()) {
                count++;
            }
        }
        if (count > 0) {
            adapterDialog.confirmButton.setEnabled(true);
        } else {
            adapterDialog.confirmButton.setEnabled(false);
        }
    }
}
