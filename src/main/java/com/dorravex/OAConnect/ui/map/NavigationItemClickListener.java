/*
 * List item listener that sends the clicked row's position as an empty message to the activity's
 * mainHandler, so the row index becomes msg.what.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final MapNavigationLocationActivity activity;

    NavigationItemClickListener(MapNavigationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mainHandler.sendEmptyMessage(position);
    }
}
