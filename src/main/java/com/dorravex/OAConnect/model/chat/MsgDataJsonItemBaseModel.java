package com.dorravex.OAConnect.model.chat;

import java.io.Serializable;

/**
 * The fields every item of a JSON chat message has: title, content, link and time.
 */
public class MsgDataJsonItemBaseModel implements Serializable {

    public String title = "";
    public String content = "";
    public String url = "";
    public String dateTimer = "";

    public String getDateTimer() {
        return dateTimer;
    }

    public void setDateTimer(String dateTimer) {
        this.dateTimer = dateTimer;
    }
}
