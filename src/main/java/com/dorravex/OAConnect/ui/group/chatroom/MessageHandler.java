/*
 * Runs on the handler's looper and passes two codes back to the fragment. 2201 comes from
 * RoomListener for updates and deletes. 2406 comes from LoadRoomsTask after a load. Other codes
 * are ignored.
 */
package com.dorravex.OAConnect.ui.group.chatroom;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final GroupListFragment fragment;

    MessageHandler(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2201: {
                // a room was updated or deleted
                fragment.removeRoomByMessage(msg);
                break;
            }
            case 2406: {
                // rooms were loaded from the local store
                fragment.updateEmptyViewVisible(fragment.rooms);
                break;
            }
        }
    }

}
