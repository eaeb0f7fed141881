/*
 * A serializable contact entry whose userSelected flag tracks whether it is chosen in a list. The
 * string fields start as "", so getters return "" rather than null until a setter is given null.
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class ContactInterestModel implements Serializable {

    public int id;
    public String userIcon = "";
    public String userId = "";
    public String userName = "";
    /**
     * Starts false; setUserSelected changes it, and isUserSelected reads it.
     */
    public boolean userSelected;

    public int getId() {
        return id;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSelected(boolean userSelected) {
        this.userSelected = userSelected;
    }
}
