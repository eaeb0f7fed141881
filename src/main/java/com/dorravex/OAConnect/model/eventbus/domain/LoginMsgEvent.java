/*
 * Login-state event carrying one of the type codes below.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class LoginMsgEvent extends MsgEvent {
    public static final int webLoginState = 998;
    public static final int TYPE_FINISH = 997;
    public static final int TYPE_LOGIN = 999;//登录成功
    public static final int TYPE_LOGOUT = 1000;//退出登录

    /**
     * Sets mid and content to empty strings and stamps the current time.
     */
    public LoginMsgEvent(int type) {
        super("", "", new Date(), type);
    }
}
