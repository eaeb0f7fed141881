/*
 * Returns the tapped contact to the calling screen as the person_card extra with result code 212,
 * then finishes PersonCardActivity.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PersonCardItemClickListener implements AdapterView.OnItemClickListener {

    final PersonCardActivity activity;

    PersonCardItemClickListener(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 does nothing, and later rows map to contacts shifted by one. For example,
        // position 3 returns contacts.get(2).
        if (position > 0) {
            Intent resultIntent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("person_card", activity.contacts.get(position - 1));
            resultIntent.putExtras(b);
            activity.setResult(212, resultIntent);
            activity.finish();
        }
    }

}
