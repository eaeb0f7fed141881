package com.dorravex.OAConnect.model.chat;

import java.io.Serializable;

public class MsgJsonForwardingModel implements Serializable {

    public String type = "";

    public void setType(String type) {
        this.type = type;
    }

    public static class DataBean implements Serializable {
    }
}
