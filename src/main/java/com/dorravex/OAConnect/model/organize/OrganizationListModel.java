package com.dorravex.OAConnect.model.organize;

import java.io.Serializable;

public class OrganizationListModel implements Serializable {

    public String D = "";

    public String getD() {
        return D;
    }

    public static class OrganizationListBean implements Serializable {
    }
}
