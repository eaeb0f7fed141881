/*
 * Asks the server to withdraw a sent chat message (code 103040, version 1), describing it in attrs
 * by chat type, sender JID, message id and either the peer JID or the room id.
 */
package com.dorravex.OAConnect.network.http;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.im.withdraw.WithDrawRequestModel;
import com.dorravex.OAConnect.network.domain.BaseRequestDataModel;
import com.dorravex.OAConnect.network.domain.BaseRequestDomainModel;
import com.dorravex.OAConnect.network.domain.GeneralResponseModel;
import com.solvotro.base.network.http.callback.ModelCallback;

/**
 * 撤回
 */

public class WithDrawHttp extends BaseHttp {

    /**
     * 撤回原先消息
     */
    public static void withDrawMessage(BaseChatMessage message, BaseChatEnumType chatType, ModelCallback<GeneralResponseModel> iCallBack) {

        // chatType is compared by its string form; any type other than chat is sent as
        // "groupChat".
        String attrsType = BaseChatEnumType.chat.toString().equals(chatType.toString()) ? "chat" : "groupChat";
        WithDrawRequestModel body = new WithDrawRequestModel();
        body.setR("103040");
        body.setV(1);
        BaseRequestDataModel<WithDrawRequestModel.AttrsBean, BaseRequestDomainModel> data = new BaseRequestDataModel<>();
        WithDrawRequestModel.AttrsBean attrs = new WithDrawRequestModel.AttrsBean();
        attrs.setChatType(attrsType);
        attrs.setFromJid(LoginConfigDal.loadLoginConfig().getJID());
        attrs.setWithdrawId(message.getmsg_msgid());
        if (BaseChatEnumType.chat.toString().equals(chatType.toString())) {
            attrs.setToJid(message.getmsg_to());
        } else {
            // Each non-chat message must be a ChatRoomMessage, or this cast throws
            // ClassCastException; toJid stays unset for group chats and roomId for one-to-one
            // chats.
            attrs.setRoomId(((ChatRoomMessage) message).getmsg_roomid());
        }
        BaseHttp.packageRequestParams(body, data, attrs);
        BaseHttp.executePostHttp(body, iCallBack);
    }

}
