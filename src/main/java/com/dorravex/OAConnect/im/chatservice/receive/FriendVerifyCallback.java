/*
 * Handles the response to the friend-verify request. A non-zero result code shows the server's
 * message as a toast and stops there. Otherwise any verifyList entries are saved through
 * AddFriendsManager, with mode 0 when AddNewFriendsActivity is on top and mode 1 otherwise. If
 * saving reports success, it posts a verify event and, for request types 1 and 2, a
 * MainActivityEvent of the matching type.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import android.app.Activity;

import app.chat.event.ChatEventPoster;
import app.manager.AddFriendsManager;

import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.RequestCallBack;
import com.dorravex.OAConnect.ui.contacts.AddNewFriendsActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonArray;
import com.solvotro.base.manager.ActivityStackManager;

import de.greenrobot.event.EventBus;

import java.util.Date;

class FriendVerifyCallback implements RequestCallBack{
    final BaseMessageHandler handler;
    final int requestType;

    FriendVerifyCallback(BaseMessageHandler handler,int type){
        this.handler = handler;
        this.requestType = type;
    }

    public void networkCallBack(AsyncTaskMessage message) {
        IResponse r = message.result;
        if(r.r != 0){
            ToastUtil.showToastShort(r.m);
            return;
        }

        MainActivityEvent.MainActivityEventType type = null;
        // Type 1 maps to Verifyuser and type 2 to verified; any other type leaves type null, so no
        // MainActivityEvent is posted.
        if(requestType == 1){
            type = MainActivityEvent.MainActivityEventType.Verifyuser;
        }else if(requestType == 2){
            type = MainActivityEvent.MainActivityEventType.verified;
        }
        boolean result = false;
        JsonArray jsonArray = message.result.domains.getAsJsonArray("verifyList");
        // A missing or empty verifyList leaves result false, so neither event is posted.
        if(jsonArray != null && jsonArray.size() > 0){
            Activity curActivity = ActivityStackManager.getInstance().currentActivity();
            if(curActivity.getClass().equals(AddNewFriendsActivity.class)){
                result = AddFriendsManager.getInstance().saveContacts(jsonArray,0);
            }else{
                result = AddFriendsManager.getInstance().saveContacts(jsonArray,1);
            }
        }

        if(result){
            ChatEventPoster.postChatMessageVerifyEvent(-1);
            if(type != null){
                EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 2, type));
            }
        }
    }
}
