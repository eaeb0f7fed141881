package com.dorravex.OAConnect.im.message;

/**
 * Content type of a stored message; the name is the stored msgType value.
 */
public enum DBNMsgTypeEnum {
    text,
    emoji,
    audio,
    img,
    location,
    json
}
