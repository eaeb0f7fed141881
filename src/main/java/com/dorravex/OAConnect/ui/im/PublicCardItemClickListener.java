/*
 * Returns the tapped public account as the public_card extra with result code 211 and finishes
 * PublicCardActivity. The position indexes publicAccounts directly, so position 0 is the first
 * account.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PublicCardItemClickListener implements AdapterView.OnItemClickListener {

    final PublicCardActivity publicCardActivity;

    PublicCardItemClickListener(PublicCardActivity activity) {
        this.publicCardActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("public_card", publicCardActivity.publicAccounts.get(position));
        resultIntent.putExtras(b);
        publicCardActivity.setResult(211, resultIntent);
        publicCardActivity.finish();
    }
}
