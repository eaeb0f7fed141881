/*
 * Returns a tapped search result as the person_card extra with result code 212 and finishes
 * PersonCardActivity. Unlike PersonCardItemClickListener, the position indexes searchResults
 * directly, with no offset.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PersonCardResultListener implements AdapterView.OnItemClickListener {

    final PersonCardActivity activity;

    PersonCardResultListener(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("person_card", activity.searchResults.get(position));
        resultIntent.putExtras(b);
        activity.setResult(212, resultIntent);
        activity.finish();
    }

}
