/*
 * Handles a first-level click in the expected-position picker. A category with children opens
 * IssuePostExpectedPositionBActivity with its id and children under request code 1. A category
 * whose children are null or empty is returned at once with result code 200, its name and its id
 * as a string, and the picker finishes.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.circle.details.CircleExpectedPositionListInfo;

import java.io.Serializable;
import java.util.List;

class ExpectedPositionAItemClickListener implements AdapterView.OnItemClickListener {

    ExpectedPositionAItemClickListener(IssuePostExpectedPositionAActivity activity){
        this.activity = activity;
    }

    final IssuePostExpectedPositionAActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes positionTypes directly, so that list must match the rows the
        // adapter shows.
        CircleExpectedPositionListInfo.CircleExpectedPositionTypeInfo item = this.activity.positionTypes.get(position);
        List<CircleExpectedPositionListInfo.CircleExpectedPositionInfo> subItems = item.getChildren();
        if (subItems != null && subItems.size() != 0) {
            Intent intent = new Intent(activity, IssuePostExpectedPositionBActivity.class);
            intent.putExtra("expected_position", item.getId());
            // The cast is needed to choose the Serializable putExtra overload; the list's runtime
            // type must actually be serializable.
            intent.putExtra("expected_position_items", (Serializable)item.getChildren());
            activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent();
            intent.putExtra("select_position", item.getName());
            intent.putExtra("expectedPosition", "" + item.getId());
            this.activity.setResult(200, intent);
            this.activity.finish();
        }
    }
}
