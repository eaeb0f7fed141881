package com.dorravex.OAConnect.adapter.chat;

/**
 * The kind of conversation a chat screen, sender or message belongs to. The name is what
 * toString() gives and what is stored and passed in intents.
 */
public enum BaseChatEnumType {
    chat,
    groupchat,
    publicchat
}
