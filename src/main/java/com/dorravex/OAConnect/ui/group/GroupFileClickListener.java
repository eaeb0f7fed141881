/*
 * Opens a tapped group-file row in FileLoadActivity, passing the file model read from the row
 * view's tag.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.dorravex.OAConnect.ui.im.FileLoadActivity;
import com.solvotro.yangyiniu.R;

class GroupFileClickListener implements AdapterView.OnItemClickListener {

    final GroupFileActivity activity;

    GroupFileClickListener(GroupFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        RoomfileManager_Model fileInfo;
        // The model comes from the row's tag under group_file_up_tag, not from position, so the
        // adapter must set that tag on every row.
        Object tag = view.getTag(R.id.group_file_up_tag);
        fileInfo = (RoomfileManager_Model) tag;
        Intent intent = new Intent(activity, FileLoadActivity.class);
        // The "groupFile" and "type" extra keys must match the ones FileLoadActivity reads.
        intent.putExtra("groupFile", fileInfo);
        intent.putExtra("type", "groupFile");
        activity.startActivity(intent);
    }
}
