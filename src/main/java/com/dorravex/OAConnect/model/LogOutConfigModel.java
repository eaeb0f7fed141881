/*
 * A serializable description of one logout option: an icon, a name and the login type it belongs
 * to.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.data.LoginType;
import java.io.Serializable;

public class LogOutConfigModel implements Serializable {

    public String logOutICO = "";
    public String logOutName = "";
    /**
     * Unlike the string fields, this one starts null and getLoginType returns null until it is
     * set.
     */
    public LoginType loginType;

    public String getLogOutICO() {
        return logOutICO;
    }

    public String getLogOutName() {
        return logOutName;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLogOutICO(String logOutICO) {
        this.logOutICO = logOutICO;
    }

    public void setLogOutName(String logOutName) {
        this.logOutName = logOutName;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
}
