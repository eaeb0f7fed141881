package com.dorravex.OAConnect.data.constants;

/**
 * Video settings shared by the recorder and the chat.
 */
public class VideoConfig {

    /** Width to height of a recorded video when a message does not say (portrait 9:16). */
    public static final String screenRatio = "0.5625";
}
