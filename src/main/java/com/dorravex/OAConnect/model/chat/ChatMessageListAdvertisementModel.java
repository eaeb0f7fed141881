/*
 * A serializable advertisement entry with image address, state and link, written through setters
 * and read directly.
 */
package com.dorravex.OAConnect.model.chat;

import java.io.Serializable;

public class ChatMessageListAdvertisementModel implements Serializable {

    public String imageURL = "";
    public String state = "";
    public String URL = "";

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
