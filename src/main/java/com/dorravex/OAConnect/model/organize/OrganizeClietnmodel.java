/*
 * Five public string fields (auth, cid, headIcon, name, fullSpell), all starting empty, each with
 * a getter and a setter. The setters store whatever they are given, so a null passed in replaces
 * the empty default.
 */
package com.dorravex.OAConnect.model.organize;

import java.io.Serializable;

public class OrganizeClietnmodel implements Serializable {

    public String auth = "";
    public String cid = "";
    public String headIcon = "";
    public String name = "";
    /**
     * Kept as given; nothing here derives it from name.
     */
    public String fullSpell = "";

    public String getAuth() {
        return auth;
    }

    public String getCid() {
        return cid;
    }

    public String getFullSpell() {
        return fullSpell;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getName() {
        return name;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullSpell(String fullSpell) {
        this.fullSpell = fullSpell;
    }
}
