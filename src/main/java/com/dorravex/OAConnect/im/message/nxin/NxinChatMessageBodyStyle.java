package com.dorravex.OAConnect.im.message.nxin;

/**
 * The kind of an nxin message, sent as the number in the stanza's body. The local server
 * (stubs/server Xmpp) uses the same numbers.
 */
public enum NxinChatMessageBodyStyle {
    nxChat(0),
    nxGroup(1),
    nxPublic(2),
    nxNotify(3),
    nxNormal(4),
    nxBrodcast(5),
    nxData(6),
    organize_notice(7),
    received(8);

    private final int value;

    NxinChatMessageBodyStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
