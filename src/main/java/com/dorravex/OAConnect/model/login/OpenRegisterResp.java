package com.dorravex.OAConnect.model.login;

import java.io.Serializable;

public class OpenRegisterResp implements Serializable {

    public Data data = new Data();

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the 103076 reply: whether registration is open.
     */
    public static class Data implements Serializable {
        public boolean openRegistry;

        public boolean isOpenRegistry() {
            return openRegistry;
        }
    }
}
