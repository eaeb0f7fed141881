/*
 * A member record of public strings and two flags, isAdmin and isCheck; only phone has a getter,
 * so the rest are read as fields.
 */
package com.dorravex.OAConnect.model.organize;

import java.io.Serializable;

public class OrganizeMemberModel implements Serializable {

    public String phone = "";
    public String archiveId = "";
    public String icon = "";
    public boolean isAdmin;
    public boolean isCheck;
    public String name = "";
    public String oid = "";

    public String getPhone() {
        return phone;
    }
}
