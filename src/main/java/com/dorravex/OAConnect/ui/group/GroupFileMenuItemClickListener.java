/*
 * Acts on a choice from the group-file pop-up menu, whose tag is the file model the menu was
 * opened for.
 */
package com.dorravex.OAConnect.ui.group;

import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;

class GroupFileMenuItemClickListener implements ListPopMenuDialogUtils.InterfaceItemClick {

    final GroupFileActivity activity;

    GroupFileMenuItemClickListener(GroupFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemclick(int index, Object tag) {

        RoomfileManager_Model fileInfo = (RoomfileManager_Model) tag;
        // Only index 1 acts here, deleting the file by its GUID; other indexes do nothing.
        if (index == 1) {
            activity.deleteRoomFile(fileInfo.getfile_GUID());
        }
    }
}
