/*
 * Makes a tap anywhere on a row toggle that row's checkbox; the box is toggled first so
 * toggleSelection sees its new state, and the selected count is refreshed afterwards.
 */
package com.dorravex.OAConnect.ui.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.solvotro.yangyiniu.R;

class ShiftSendItemClickListener implements AdapterView.OnItemClickListener {

    final ShiftSendListActivity_V2 activity;

    ShiftSendItemClickListener(ShiftSendListActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cb = view.findViewById(R.id.cbEditSelected);
        cb.toggle();
        activity.toggleSelection(cb);
        activity.updateSelectedCount();
    }
}
