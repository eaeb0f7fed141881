package com.dorravex.OAConnect.model.chat;

/**
 * The offline message that OfflineMessageCache keeps per conversation: the fields of
 * ChatOfflineMessageCacheModel, copied from the one that arrived.
 */
public class ChatOfflineMessageCacheHashModel extends ChatOfflineMessageCacheModel {
}
