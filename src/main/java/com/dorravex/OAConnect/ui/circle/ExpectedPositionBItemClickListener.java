/*
 * Second-level pick: returns result code 100 with the chosen name and an expectedPosition of
 * "parentId,childId", for example selectedPosition 3 and child id 12 give "3,12", then finishes.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ExpectedPositionBItemClickListener implements AdapterView.OnItemClickListener {

    ExpectedPositionBItemClickListener(IssuePostExpectedPositionBActivity activity){
        this.activity = activity;
    }

    final IssuePostExpectedPositionBActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("select_position", this.activity.positionItems.get(position).getName());
        intent.putExtra("expectedPosition", this.activity.selectedPosition + "," + this.activity.positionItems.get(position).getId());
        this.activity.setResult(100, intent);
        this.activity.finish();
    }
}
