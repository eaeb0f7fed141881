package com.dorravex.OAConnect.model.eventbus.domain.im;

import com.dorravex.OAConnect.model.chat.ChatMessageList;

/**
 * Change of one row of the conversation list: 31 pinned to top, type_delete_last_msg its last
 * message deleted.
 */
public class MessageListEvent {

    public int type_delete_last_msg = 33;

    public int type;
    public ChatMessageList model;
}
