/*
 * Menu handler for FileLoadActivity. The "forward" item opens ShiftSendListActivity_V2 with the
 * activity's jsonContent, marked as the json message type.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;

// 转发
class ForwardClickListener implements OnMenuItemClickListener {

    final FileLoadActivity activity;

    ForwardClickListener(FileLoadActivity instance) {
        activity = instance;
    }

    @Override
    public boolean OnClick(String view, String position, String listView, String oaArchive) {
        // The match is on the second parameter, "position". Any other value does nothing, and the
        // method always returns false.
        if (position.equals("forward")) {
            Intent intent = new Intent(activity, ShiftSendListActivity_V2.class);
            intent.putExtra("keyShiftContent", activity.jsonContent);               //json内容
            intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());//类型
            activity.startActivity(intent);
        }

        return false;
    }
}
