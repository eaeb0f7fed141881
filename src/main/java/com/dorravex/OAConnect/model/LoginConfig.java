/*
 * Holds the state of the current login: remember flags, session id, jid and key, web login
 * details, the logged-in UserInfo and the user's ids and paths. Most string getters swap a missing
 * value for "" (the two logo paths use "test"), so callers get no nulls from them. getJID and
 * getJIDPWD remove the session id from the stored jid and key before returning them. isAutoLogin
 * derives its answer from the two remember flags on every call. getJsonData and
 * getOrganizationName read loginUserInfo, so setLoginUserInfo must be called before either of
 * them.
 */
package com.dorravex.OAConnect.model;

import android.text.TextUtils;

import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import org.json.JSONObject;

/**
 * 登录相关共享信息
 */
public class LoginConfig {
    /**
     * Stays true until setFirstStart changes it.
     */
    private boolean isFirstStart = true;
    /**
     * Not an input: isAutoLogin() overwrites it from isRememberAccount && isRemember on every
     * call, so only setRemember and setRememberAccount decide its value.
     */
    private boolean isAutoLogin;
    private boolean isOnline;
    private boolean isRememberAccount;
    private boolean isRemember;
    /**
     * jid and jidpwd may contain the session id. Their getters remove each occurrence of sessionId
     * before returning.
     */
    private String jid;// 用户JID
    private String jidpwd;// 用户秘钥
    private String loginWeburl = "";// 登录Web地址
    private String loginTokenurl = "";// 登录TokenURL
    private String archiveId = "";// 用户归档ID
    private boolean isLogout = false;// 注销
    /**
     * While this is null, getJID and getJIDPWD skip the removal step. getSessionId turns null or
     * "" into "".
     */
    private String sessionId;// sessionId
    /**
     * Stays null until setLoginUserInfo is called. getJsonData and getOrganizationName dereference
     * it without a check.
     */
    private UserInfo loginUserInfo = null;// 登入的用户信息
    public String userID = "";// 用户ID
    private String nickname = "";// 用户昵称
    /**
     * When StringUtil.notEmpty rejects one of these two paths, its getter returns "test" instead
     * of "".
     */
    private String user_logo_path;// 用户自定义资源
    private String user_logoOut_path;// 用户自定义资源
    private String WebLoginName = "";// web登录用户名
    private String WebLoginpassword;// web登录密码
    private boolean Web_InvMbl = true;
    private String username;
    /**
     * Starts as LoginType.NORMAL, and getLoginType returns it unchanged.
     */
    private LoginType loginType = LoginType.NORMAL;

    /**
     * 用户归档ID
     */
    public String getArchiveId() {
        if (StringUtil.notEmpty(archiveId)) {
            return archiveId;
        }
        return "";
    }

    /**
     * 用户jID
     */
    public String getJID() {
        if (StringUtil.notEmpty(jid)) {
            if (sessionId != null) {
                // String.replace removes every occurrence. For example, jid "abcS1" with sessionId
                // "S1" becomes "abc" before it is passed to StringUtil.Replace_Clent_Source.
                return StringUtil.Replace_Clent_Source(jid.replace(sessionId, ""));
            } else {
                return StringUtil.Replace_Clent_Source(jid);
            }
        }
        return "";
    }

    /**
     * 用户登录秘钥
     */
    public String getJIDPWD() {
        if (StringUtil.notEmpty(jidpwd)) {
            if (sessionId != null) {
                // Unlike getJID, the result is not passed through Replace_Clent_Source.
                return jidpwd.replace(sessionId, "");
            }
            return jidpwd;
        }
        return "";
    }

    /**
     * Builds the reply by string concatenation. isJoined is always "0", ret is always 0, and the
     * text ends with a space after the closing brace.
     */
    public String getJsonData() {
        // Requires loginUserInfo to be set first. archiveId is read from the field directly, not
        // through getArchiveId. JSONObject.quote escapes each value (a null one becomes "").
        return "{\"oaUserInfo\":" +
                "{\"archiveId\":" + JSONObject.quote(archiveId) +
                ",\"headIcon\":" + JSONObject.quote(loginUserInfo.getheadIcon()) +
                ",\"isJoined\":\"0\"" +
                ",\"nickName\":" + JSONObject.quote(loginUserInfo.getNickname()) +
                "},\"ret\":0} ";
    }

    /**
     * 当前状态是否处于注销
     */
    public boolean getLogOut() {
        return isLogout;
    }

    /**
     * 获取登录TokenURL
     */
    public String getLoginTokenURL() {
        // Returns the raw field, which starts as "" but holds whatever setLoginTokenURL was given,
        // including null. getLoginWebURL works the same way.
        return loginTokenurl;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    /**
     * 登入用户信息
     */
    public UserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    /**
     * 当前web登录url
     */
    public String getLoginWebURL() {
        return loginWeburl;
    }

    /**
     * 用户昵称
     */
    public String getNickname() {
        if (StringUtil.notEmpty(nickname)) {
            return nickname;
        }
        return "";
    }

    /**
     * 获取归属单位
     */
    public String getOrganizationName() {
        // Prefers realName when TextUtils.isEmpty reports it non-empty. Otherwise it returns the
        // nickname, which may itself be null or empty. Throws NullPointerException if
        // loginUserInfo was never set.
        String organizationName = !TextUtils.isEmpty(getLoginUserInfo().getrealName()) ? getLoginUserInfo().getrealName() :
                getLoginUserInfo().getNickname();
        return organizationName;
    }


    /**
     * 获取当前sessionId
     */
    public String getSessionId() {
        if (StringUtil.notEmpty(sessionId)) {
            return sessionId;
        }
        return "";
    }

    public String getUserID() {
        // Uses TextUtils.isEmpty rather than StringUtil.notEmpty. Either null or "" gives "".
        if (TextUtils.isEmpty(userID) == false) {
            return userID;
        }
        return "";
    }

    /**
     * 用户自定义资源路径
     */
    public String getUserLogoOutPath() {
        if (StringUtil.notEmpty(user_logoOut_path)) {
            return user_logoOut_path;
        }
        return "test";
    }

    /**
     * 用户自定义资源路径
     */
    public String getUserLogoPath() {
        if (StringUtil.notEmpty(user_logo_path)) {
            return user_logo_path;
        }
        return "test";
    }

    public String getUserName() {
        if (StringUtil.notEmpty(username)) {
            return username;
        }
        return "";
    }

    /**
     * Starts as true until setWebInvMbl is called.
     */
    public boolean getWebInvMbl() {
        return Web_InvMbl;
    }

    /**
     * Web登录用户名
     */
    public String getWebLoginName() {
        if (StringUtil.notEmpty(WebLoginName)) {
            return WebLoginName;
        }
        return "";
    }

    /**
     * Web登录用户名密码
     */
    public String getWebLoginPassword() {
        if (StringUtil.notEmpty(WebLoginpassword)) {
            return WebLoginpassword;
        }
        return "";
    }

    public boolean isAutoLogin() {
        // Logs both flags on every call before combining them.
        LogUtils.i("AutoLogin---isRememberAccount:" + isRememberAccount + "isRemember:" + isRemember);

        // For example, isRememberAccount true and isRemember false give false, and that false
        // replaces the stored field.
        isAutoLogin = isRememberAccount && isRemember;
        return isAutoLogin;
    }

    public boolean isFirstStart() {

        return isFirstStart;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isRemember() {
        return isRemember;
    }

    public boolean isRememberAccount() {
        return isRememberAccount;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setFirstStart(boolean isFirstStart) {

        this.isFirstStart = isFirstStart;
    }

    public void setJID(String jid) {
        this.jid = jid;
    }

    public void setJIDPWD(String jidpwd) {
        this.jidpwd = jidpwd;
    }

    public void setLogOut(boolean bIslogout) {
        isLogout = bIslogout;
    }

    public void setLoginTokenURL(String TokenUrl) {
        loginTokenurl = TokenUrl;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setLoginUserInfo(UserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public void setLoginWebURL(String loginUrl) {
        loginWeburl = loginUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setRemember(boolean isRemember) {
        this.isRemember = isRemember;
    }

    public void setRememberAccount(boolean isRememberAccount) {
        this.isRememberAccount = isRememberAccount;
    }

    public void setSessionId(String strSessionId) {
        sessionId = strSessionId;
    }

    public void setUserID(String strId) {
        userID = strId;
    }

    public void setUserLogoOutPath(String user_logopath) {
        user_logoOut_path = user_logopath;
    }

    public void setUserLogoPath(String user_logopath) {
        user_logo_path = user_logopath;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setWebInvMbl(boolean WebInvMbl) {
        Web_InvMbl = WebInvMbl;
    }

    public void setWebLoginName(String loginname) {
        WebLoginName = loginname;
    }

    public void setWebLoginPassword(String loginpassword) {
        WebLoginpassword = loginpassword;
    }

}
