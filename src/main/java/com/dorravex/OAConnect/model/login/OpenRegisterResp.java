package com.dorravex.OAConnect.model.login;

import java.io.Serializable;

public class OpenRegisterResp implements Serializable {

    public String data = "";

    public String getData() {
        return data;
    }
}
