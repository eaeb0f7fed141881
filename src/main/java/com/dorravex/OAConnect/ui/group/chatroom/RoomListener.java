/*
 * Turns DAO room callbacks into handler messages so the list changes on the handler's thread. An
 * updated room and a deleted id are both sent as code 2201, under the RoomModel and RoomID keys
 * that removeRoomByMessage reads.
 */
package com.dorravex.OAConnect.ui.group.chatroom;

import android.os.Bundle;
import android.os.Message;

import app.chat.callback.ChatRoomCallback;

import com.dorravex.OAConnect.model.ChatRoomModel;

class RoomListener implements ChatRoomCallback {



    final GroupListFragment fragment;

    RoomListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRoomUpdated(ChatRoomModel room) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RoomModel", room);
        msg.setData(bundle);
        msg.what = 2201;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void delete(String RoomID) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("RoomID", RoomID);
        msg.setData(bundle);
        msg.what = 2201;
        fragment.handler.sendMessage(msg);
    }

}
