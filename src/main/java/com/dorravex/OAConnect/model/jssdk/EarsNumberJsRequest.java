package com.dorravex.OAConnect.model.jssdk;

import java.io.Serializable;

public class EarsNumberJsRequest implements Serializable {

    public String farmId = "";

    public String getFarmId() {
        return farmId;
    }
}
