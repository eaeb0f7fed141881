/*
 * Opens the full-size image viewer for a tapped chat image, passing the image URI along with
 * sender and conversation details chosen by chat type. The message object has to match the type:
 * group chats need a ChatRoomMessage and public-account chats need a PublicAccount_ChatMessage.
 */
package com.dorravex.OAConnect.adapter.chat.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;

/**
 * 跳转到用于查看大图的界面<br/>
 */
public class ImageClick implements View.OnClickListener {
    private String imageUri = "";
    private BaseChatMessage chatMsg;
    private Context mContext;
    private BaseChatEnumType chatTalkType = BaseChatEnumType.chat;

    public ImageClick(String imageUrl, BaseChatMessage chatMsg,
                      Context mContext, BaseChatEnumType chatTalkType) {
        this.imageUri = imageUrl;
        this.chatMsg = chatMsg;
        this.mContext = mContext;
        this.chatTalkType = chatTalkType;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, ImageShowBigActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUri", imageUri);
        // Single chat sends both the sender and receiver JIDs, group chat sends the room ID and
        // public chat sends the account ID, each with the type tag "single", "group" or "public".
        // Any other chat type sends only the image URI.
        if (chatTalkType.equals(BaseChatEnumType.chat)) {
            bundle.putString("fromJId", chatMsg.getmsg_from());
            bundle.putString("toJId", chatMsg.getmsg_to());
            bundle.putString("type","single");
        } else if (chatTalkType.equals(BaseChatEnumType.groupchat)) {
            ChatRoomMessage chatRoomMessage = (ChatRoomMessage) chatMsg;
            bundle.putString("roomId", chatRoomMessage.getmsg_roomid());
            bundle.putString("fromJId", chatMsg.getmsg_from());
            bundle.putString("type","group");
        } else if (chatTalkType.equals(BaseChatEnumType.publicchat)) {
            PublicAccount_ChatMessage paCtMessage = (PublicAccount_ChatMessage) chatMsg;
            bundle.putString("fromJId", chatMsg.getmsg_from());
            bundle.putString("publicId", paCtMessage.getmsg_publicid());
            bundle.putString("type","public");
        }


        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
