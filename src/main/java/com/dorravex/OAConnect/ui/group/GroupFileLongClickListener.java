/*
 * On a long press of a group-file row, shows the activity's file menu for the model stored in the
 * row's group_file_up_tag tag.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.solvotro.yangyiniu.R;

class GroupFileLongClickListener implements AdapterView.OnItemLongClickListener {

    final GroupFileActivity activity;

    GroupFileLongClickListener(GroupFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        RoomfileManager_Model fileInfo;
        Object tag = view.getTag(R.id.group_file_up_tag);
        fileInfo = (RoomfileManager_Model) tag;
        activity.popMenu.showChatRoomFileDialog(fileInfo);
        // Returning true consumes the long press, so the item click does not fire as well.
        return true;
    }
}
