package com.dorravex.OAConnect.adapter.chat;

import android.view.View;

import com.dorravex.OAConnect.model.chat.BaseChatMessage;

/**
 * One kind of chat row (sent or received text, image, audio, ...): binds the message into
 * convertView, inflating the row when convertView is null.
 */
public interface BaseInterfaceMessage {

    View getLayout(View convertView, BaseChatMessage message, int msgType);
}
