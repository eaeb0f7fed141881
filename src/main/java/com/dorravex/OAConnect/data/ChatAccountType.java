package com.dorravex.OAConnect.data;

/**
 * The kind of conversation a message-list row belongs to; its name is stored in msgList_account_type.
 */
public enum ChatAccountType {
    Chat, GroupChat, PublicAccount, GroupSendChat
}
