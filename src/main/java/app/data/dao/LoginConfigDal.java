/*
 * Loads, saves and wipes the signed-in user's login state in the ShareUtilUser key/value store.
 * loadLoginConfig reads the stored keys into a LoginConfig and a nested UserInfo. saveLoginConfig
 * writes them back under the same key names, so a key renamed on one side must be renamed on the
 * other. The password is stored through Encrypt.encrypt and read back through Encrypt.decrypt.
 * Load, save and clear are synchronized on the class so they cannot interleave with each other;
 * the three static readers at the end are not synchronized and read single keys directly.
 */
package app.data.dao;

import android.text.TextUtils;

import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.System.Encrypt.Encrypt;
import com.solvotro.base.util.LogUtils;

/**
 * 登录数据对象
 */

public class LoginConfigDal {
    /**
     * Prefix for the debug log lines written by saveLoginConfig and clearLoginConfig.
     */
    private static String TAG = "LoginConfigDAL";

    /**
     * Builds a new LoginConfig on every call, so changes to a returned object stay in memory until
     * they are passed to saveLoginConfig. Keys that were never written fall back to the defaults
     * given here, for example isFirstStart true and is_online true.
     */
    public static synchronized LoginConfig loadLoginConfig() {
        LoginConfig loginConfig = new LoginConfig();
        loginConfig.setUserName(ShareUtilUser.getString("web_username", null));
        loginConfig.setJID(ShareUtilUser.getString("username", null));
        // Decrypts only when a non-empty password is stored; otherwise JIDPWD keeps whatever
        // LoginConfig starts with.
        if (StringUtil.notEmpty(ShareUtilUser.getString("password", null))) {
            loginConfig.setJIDPWD(Encrypt.decrypt(ShareUtilUser.getString("password", null)));
        }
        loginConfig.setSessionId(ShareUtilUser.getString("sessionid", null));
        loginConfig.setUserLogoPath(ShareUtilUser.getString("USER_LOGO_PATH", null));
        loginConfig.setUserLogoOutPath(ShareUtilUser.getString("USER_LOGOOut_PATH", null));
        // A failure reading isRemember is printed and swallowed, leaving remember at LoginConfig's
        // initial value while the rest of the load goes on.
        try {
            loginConfig.setRemember(ShareUtilUser.getBoolean("isRemember", false));
        }catch (Exception e){
            e.printStackTrace();
        }
        loginConfig.setRememberAccount(ShareUtilUser.getBoolean("isRememberAccount", false));
        loginConfig.setFirstStart(ShareUtilUser.getBoolean("isFirstStart", true));
        loginConfig.setArchiveId(ShareUtilUser.getString("ARCHIVEID", null));

        // The web login URL is not read from the store; it is always reset to an empty string
        // here.
        loginConfig.setLoginWebURL("");
        loginConfig.setOnline(ShareUtilUser.getBoolean("is_online", true));
        loginConfig.setLogOut(ShareUtilUser.getBoolean("logout", false));
        loginConfig.setUserID(ShareUtilUser.getString("userid",null));
        loginConfig.setNickname(ShareUtilUser.getString("nickname",null));
        loginConfig.setWebLoginName(ShareUtilUser.getString("Web_LoginName",null));
        loginConfig.setWebInvMbl(ShareUtilUser.getBoolean("Web_InvMbl",false));
        loginConfig.setLoginType(LoginType.getEnum(ShareUtilUser.getString("Web_LoginType","")));
        UserInfo loginUserInfo = new UserInfo();
        loginUserInfo.setrealName(ShareUtilUser.getString("realName", null));
        loginUserInfo.setmobilePhone(ShareUtilUser.getString("mobilePhone", null));
        loginUserInfo.setenterpriseName(ShareUtilUser.getString("enterpriseName", null));
        loginUserInfo.setdepartmentName(ShareUtilUser.getString("departmentName", null));
        loginUserInfo.setpostionName(ShareUtilUser.getString("postionName", null));
        loginUserInfo.setemail(ShareUtilUser.getString("email", null));
        loginUserInfo.setheadIcon(ShareUtilUser.getString("headIcon", null));
        loginUserInfo.setmainUrl(ShareUtilUser.getString("mainUrl", null));
        loginUserInfo.setAreaName(ShareUtilUser.getString("areaName", null));
        loginUserInfo.setcustomerName(ShareUtilUser.getString("customerName", null));
        loginUserInfo.setAreaId(ShareUtilUser.getString("areaID", null));
        loginUserInfo.setSex(ShareUtilUser.getString("Sex", null));
        loginUserInfo.setisPublic(ShareUtilUser.getString("isPublic", null));
        loginUserInfo.setuserType(ShareUtilUser.getString("userType", null));
        // The profile nickname is copied from the config just loaded from the "nickname" key, not
        // read from a separate key.
        loginUserInfo.setNickname(loginConfig.getNickname());
        loginUserInfo.setLoginName(ShareUtilUser.getString("web_username", null));
        loginUserInfo.setWebInvMbl(ShareUtilUser.getBoolean("Web_InvMbl",false));
        // The default is the four-letter text "null", not a null reference, matching what
        // saveLoginConfig writes when there is no profile.
        loginUserInfo.setWebLoginUserOCR(ShareUtilUser.getString("Web_LoginUserOCR", "null"));
        // isAuthorized is stored as an int and turned into text here, so a missing key gives "-1".
        // saveLoginConfig parses it back with Integer.parseInt.
        loginUserInfo.setisAuthorized("" + ShareUtilUser.getInt("isAuthorized", -1));
        loginUserInfo.setNetSwitch(ShareUtilUser.getString("netSwitch","1"));
        loginUserInfo.setBackgroundImage(ShareUtilUser.getString("backgroundImage",""));
        loginUserInfo.setAuthentication(ShareUtilUser.getString("authentication",""));
        loginUserInfo.setLevel(ShareUtilUser.getInt("userLevel",-1));
        loginUserInfo.setLevelImage(ShareUtilUser.getString("userLevelImage",""));
        loginUserInfo.setLevelUrl(ShareUtilUser.getString("userLevelUrl",""));

        loginUserInfo.setIsSetPwd(ShareUtilUser.getInt("isSetpwd",1));
        
        loginConfig.setLoginUserInfo(loginUserInfo);
        return loginConfig;
    }

    /**
     * Writes the config first and then the nested profile. Only the profile part is inside the
     * try, so an exception there is logged and the earlier keys stay written.
     */
    public static synchronized void saveLoginConfig(LoginConfig loginConfig) {
        ShareUtilUser.setString("web_username", loginConfig.getUserName());
        // A null JID throws here, outside the try below, after web_username is already written.
        // The stored database name is the JID minus "@" + ServerConfig.imHost. For example,
        // "abc@" + imHost becomes "abc".
        ShareUtilUser.setString("databasename", loginConfig.getJID().replace("@" + ServerConfig.imHost, ""));
        ShareUtilUser.setString("sessionid", loginConfig.getSessionId());
        ShareUtilUser.setString("username", loginConfig.getJID());
        // The password is encrypted before it is stored; loadLoginConfig reverses this.
        ShareUtilUser.setString("password", Encrypt.encrypt(loginConfig.getJIDPWD()));

        // isAutoLogin is written here, but loadLoginConfig does not read it back.
        ShareUtilUser.setBoolean("isAutoLogin", loginConfig.isAutoLogin());
        ShareUtilUser.setBoolean("isRemember", loginConfig.isRemember());
        ShareUtilUser.setBoolean("isRememberAccount", loginConfig.isRememberAccount());
        ShareUtilUser.setBoolean("is_online", loginConfig.isOnline());
        ShareUtilUser.setBoolean("isFirstStart", loginConfig.isFirstStart());
        ShareUtilUser.setString("ARCHIVEID", loginConfig.getArchiveId());

        ShareUtilUser.setBoolean("logout", loginConfig.getLogOut());
        ShareUtilUser.setString("userid", loginConfig.getUserID());
        ShareUtilUser.setString("nickname", loginConfig.getNickname());
        ShareUtilUser.setString("Web_LoginName", loginConfig.getWebLoginName());
        ShareUtilUser.setBoolean("Web_InvMbl", loginConfig.getWebInvMbl());
        // A null login type throws here, outside the try, so none of the profile keys below are
        // written.
        ShareUtilUser.setString("Web_LoginType", loginConfig.getLoginType().toString());

        try {
            UserInfo loginUserInfo = loginConfig.getLoginUserInfo();
            if(loginUserInfo != null) {
                // This overwrites the "nickname" written a few lines above with the profile's
                // nickname whenever a profile is present.
                ShareUtilUser.setString("nickname", loginUserInfo.getNickname());
                // loginJID is only written when the profile has a JID, so an empty JID keeps the
                // previously stored value.
                if (!TextUtils.isEmpty(loginUserInfo.getJid())) {
                    ShareUtilUser.setString("loginJID", loginUserInfo.getJid());
                }
                ShareUtilUser.setString("name", loginUserInfo.getrealName());
                // The head icon is stored under two keys. loadLoginConfig reads USER_LOGO_PATH
                // into the config's logo path and headIcon into the profile.
                ShareUtilUser.setString("USER_LOGO_PATH", loginUserInfo.getheadIcon());
                ShareUtilUser.setString("headIcon", loginUserInfo.getheadIcon());
                ShareUtilUser.setString("mainUrl", loginUserInfo.getmainUrl());
                LogUtils.debug(TAG + "USER_LOGO_PATH=" + loginUserInfo.getheadIcon());
                ShareUtilUser.setString("USER_LOGOOut_PATH", loginConfig.getUserLogoOutPath());
                ShareUtilUser.setString("mobilePhone", loginUserInfo.getmobilePhone());
                ShareUtilUser.setString("email", loginUserInfo.getemail());
                ShareUtilUser.setString("enterpriseName", loginUserInfo.getenterpriseName());
                ShareUtilUser.setString("departmentName", loginUserInfo.getdepartmentName());
                ShareUtilUser.setString("postionName", loginUserInfo.getpostionName());
                ShareUtilUser.setString("realName", loginUserInfo.getrealName());
                ShareUtilUser.setString("areaName", loginUserInfo.getAreaName());
                ShareUtilUser.setString("customerName", loginUserInfo.getcustomerName());
                ShareUtilUser.setString("areaID", loginUserInfo.getAreaId());
                ShareUtilUser.setString("Sex", loginUserInfo.getSex());
                ShareUtilUser.setString("isPublic", loginUserInfo.getisPublic());
                ShareUtilUser.setString("userType", loginUserInfo.getuserType());
                ShareUtilUser.setString("Web_LoginUserOCR", loginUserInfo.getWebLoginUserOCR());
                // Parses the text form produced on load, for example "-1" gives -1. Text that is
                // not a number throws NumberFormatException, which the catch below logs. Every key
                // after this one is then left unwritten.
                ShareUtilUser.setInt("isAuthorized", Integer.parseInt(loginUserInfo.getisAuthorized()));
                ShareUtilUser.setString("backgroundImage", loginUserInfo.getBackgroundImage());
                ShareUtilUser.setString("netSwitch", loginUserInfo.getNetSwitch());
                ShareUtilUser.setString("authentication", loginUserInfo.getAuthentication());
                ShareUtilUser.setInt("userLevel", loginUserInfo.getLevel());
                ShareUtilUser.setString("userLevelImage", loginUserInfo.getLevelImage());
                ShareUtilUser.setString("userLevelUrl", loginUserInfo.getLevelUrl());
                ShareUtilUser.setInt("isSetpwd", loginUserInfo.getIsSetPwd());
                ShareUtilUser.setBoolean("isActive", loginUserInfo.getIsActive());
            }else{
                ShareUtilUser.setString("name", "");
                ShareUtilUser.setString("Web_LoginName", "");
                ShareUtilUser.setString("headIcon", "");
                // The logged-out logo path comes from the config in both branches rather than
                // being blanked.
                ShareUtilUser.setString("USER_LOGOOut_PATH",  loginConfig.getUserLogoOutPath());
                ShareUtilUser.setString("mainUrl", "");
                ShareUtilUser.setString("USER_LOGO_PATH",  "");
                ShareUtilUser.setString("mobilePhone", "");
                ShareUtilUser.setString("email", "");
                ShareUtilUser.setString("enterpriseName", "");
                ShareUtilUser.setString("departmentName","");
                ShareUtilUser.setString("postionName", "");
                ShareUtilUser.setString("realName", "");
                ShareUtilUser.setString("areaName",  "");
                ShareUtilUser.setString("customerName",  "");
                ShareUtilUser.setString("areaID",  "");
                ShareUtilUser.setString("Sex",  "1");
                ShareUtilUser.setString("isPublic", "0");
                ShareUtilUser.setString("userType",  "");
                ShareUtilUser.setString("Web_LoginUserOCR",  "null");
                ShareUtilUser.setString("labelBusiness",  "");
                ShareUtilUser.setInt("isAuthorized",  -1);
                ShareUtilUser.setString("backgroundImage", "");
                ShareUtilUser.setString("netSwitch",  "1");
                ShareUtilUser.setString("authentication", "");
                ShareUtilUser.setInt("userLevel", -1);
                ShareUtilUser.setString("userLevelImage", "");
                ShareUtilUser.setString("userLevelUrl", "");
            }
        }catch (Exception e){
            MyLogUtil.write(e);
        }
    }

    /**
     * Clears the whole ShareUtilUser store through clearAll, not only the keys written by this
     * class.
     */
    public static synchronized void clearLoginConfig() {
        LogUtils.debug("--logout--"+TAG+"--ClearLoginConfig--");
        ShareUtilUser.clearAll();
    }

    /**
     * Returns an empty string rather than null when no session id is stored.
     */
    public static String getSessionId() {
        return ShareUtilUser.getString("sessionid", "");
    }

    public static String getArchiveId() {
        return ShareUtilUser.getString("ARCHIVEID", "");
    }

    /**
     * Counts the user as logged in only when a non-empty session id is stored. Both a missing key
     * and an empty string give false.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(ShareUtilUser.getString("sessionid", null));
    }


}
