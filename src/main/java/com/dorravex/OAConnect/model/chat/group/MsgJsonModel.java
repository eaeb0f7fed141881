package com.dorravex.OAConnect.model.chat.group;

import java.io.Serializable;

public class MsgJsonModel implements Serializable {

    public String data = "";
}
