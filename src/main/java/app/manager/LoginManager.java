/*
 * Turns a login response into the persisted LoginConfig and the process-wide session globals.
 * saveLoginUser reads optional attributes and the required userInfo object into a LoginUserModel.
 * fillLoginConfig copies that model onto the config loaded when this manager was created, and the
 * result is saved through LoginConfigDal. A missing chat id or key falls back to the value already
 * stored. Each newInstance call builds a separate manager with its own config copy.
 */
package app.manager;

import android.content.Context;
import android.text.TextUtils;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.LoginUserModel;
import com.dorravex.OAConnect.model.OfUserModel;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;

public class LoginManager extends BaseManager
{
    /**
     * Loaded once in the constructor and then changed in place by saveLoginUser. A manager reused
     * across logins builds on its own earlier result rather than on a fresh read.
     */
    private LoginConfig storedLoginConfig;
    /**
     * This field is separate from the context inherited from BaseManager; it holds the context
     * passed by the caller.
     */
    private Context context;


    private LoginManager(Context context)
    {
        this.context = context;
        storedLoginConfig = LoginConfigDal.loadLoginConfig();
    }

    public static LoginManager newInstance(Context context)
    {
        return new LoginManager(context);
    }

    public void saveLoginResult(AsyncTaskMessage msg, LoginType type)
    {
        // With an empty username, the web login name changes only when the response has a
        // loginName and the type is not NORMAL.
        saveLoginUser(msg, "", type);
    }

    public void saveLoginUser(AsyncTaskMessage msg, String username, LoginType loginType)
    {
        IResponse result = msg.result;
        JsonObject attrs = result.attrs;
        JsonObject domains = result.domains;
        LoginUserModel model = new LoginUserModel();
        OfUserModel of_user = new OfUserModel();
        // The attributes in this block are optional; absent keys leave the model's field unset.
        if (attrs.has("TOKENID"))
        {
            model.setTokenID(attrs.get("TOKENID").getAsString());
        }

        if (attrs.has("archiveId"))
        {
            model.setArchiveId(attrs.get("archiveId").getAsString());
        }

        if (attrs.has("userId_key"))
        {
            model.setUserID(attrs.get("userId_key").getAsString());
        }

        // A non-empty of_id from the response is used after Replace_Clent_Source. Otherwise the
        // stored JID is kept, so a response without it does not blank the chat account.
        if (attrs.has("of_id") && StringUtil.notEmpty(attrs.get("of_id").getAsString()))
        {
            of_user.setof_id(StringUtil.Replace_Clent_Source(attrs.get("of_id").getAsString()));
        }
        else
        {
            LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
            if (loginConfig != null && StringUtil.notEmpty(loginConfig.getJID()))
                of_user.setof_id(loginConfig.getJID());
        }

        // Same fallback as for of_id, using the stored JIDPWD.
        if (attrs.has("of_key") && StringUtil.notEmpty(attrs.get("of_key").getAsString()))
        {
            of_user.setof_key(StringUtil.Replace_Clent_Source(attrs.get("of_key").getAsString()));
        }
        else
        {
            LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
            if (loginConfig != null && StringUtil.notEmpty(loginConfig.getJIDPWD()))
                of_user.setof_key(loginConfig.getJIDPWD());
        }

        if (attrs.has("companyId"))
        {
            // The preference key is the archive id followed by a fixed suffix, so archiveId has to
            // be read above first.
            ShareUtilService.setString(model.getArchiveId() + "selected_organizaiton_id", attrs.get("companyId").getAsString());
        }

        model.setOfUser(of_user);

        UserInfo userInfo = new UserInfo();

        // domains must hold a userInfo object with headIcon, realName and nickName. If any of them
        // is missing, a runtime exception leaves saveLoginUser before the config is saved. The
        // fields read after these are optional.
        JsonObject userInfoObject = domains.get("userInfo").getAsJsonObject();
        userInfo.setheadIcon(userInfoObject.get("headIcon").getAsString());
        userInfo.setrealName(userInfoObject.get("realName").getAsString());
        userInfo.setNickname(userInfoObject.get("nickName").getAsString());

        // Example: a NORMAL login called with "" keeps "", so the stored web login name stays as
        // it was. A non-NORMAL login with "" takes loginName from the response.
        if (userInfoObject.has("loginName") && StringUtil.empty(username))// 非普通登录时使用返回的登录名
        {
            if (!LoginType.NORMAL.equals(loginType))
                username = userInfoObject.get("loginName").getAsString();
        }
        if (userInfoObject.has("isInvite"))
        {
            userInfo.setWebInvMbl(userInfoObject.get("isInvite").getAsBoolean());
        }
        if (userInfoObject.has("twoDimension"))
            userInfo.setWebLoginUserOCR(userInfoObject.get("twoDimension").getAsString());
        if (userInfoObject.has("isAuthorized"))
            userInfo.setisAuthorized(userInfoObject.get("isAuthorized").getAsString());
        if (userInfoObject.has("areaId"))
            userInfo.setAreaId(userInfoObject.get("areaId").getAsString());
        if (userInfoObject.has("areaName"))
            userInfo.setAreaName(userInfoObject.get("areaName").getAsString());
        if (userInfoObject.has("userType"))
            userInfo.setuserType(userInfoObject.get("userType").getAsString());

        if (userInfoObject.has("nickName"))
            userInfo.setNickname(userInfoObject.get("nickName").getAsString());

        if (userInfoObject.has("backgroundImg"))
            userInfo.setBackgroundImage(userInfoObject.get("backgroundImg").getAsString());

        if (userInfoObject.has("jid"))
            userInfo.setJid(userInfoObject.get("jid").getAsString());
        if (userInfoObject.has("mainUrl"))
            userInfo.setmainUrl(userInfoObject.get("mainUrl").getAsString());
        if (userInfoObject.has("headIcon"))
            userInfo.setheadIcon(userInfoObject.get("headIcon").getAsString());
        if (userInfoObject.has("mobilePhone"))
            userInfo.setmobilePhone(userInfoObject.get("mobilePhone").getAsString());
        if (userInfoObject.has("levelImage"))
            userInfo.setLevelImage(userInfoObject.get("levelImage").getAsString());

        if (userInfoObject.has("isSetPwd"))
            userInfo.setIsSetPwd(userInfoObject.get("isSetPwd").getAsInt());
        if (userInfoObject.has("isActive"))
            userInfo.setIsActive(userInfoObject.get("isActive").getAsBoolean());

        model.setUserInfo(userInfo);
        // fillLoginConfig changes and returns the same object, so this keeps the field pointing at
        // the updated config.
        LoginConfig lc = fillLoginConfig(storedLoginConfig, model);
        storedLoginConfig = lc;

        // A null type keeps the previously stored login type.
        if (loginType != null)
        {
            storedLoginConfig.setLoginType(loginType);
        }
        // A blank or whitespace-only username keeps the stored web login name.
        if (!username.trim().equals(""))
        {
            storedLoginConfig.setWebLoginName(username);
        }
        LoginConfigDal.saveLoginConfig(storedLoginConfig);
        // Labels are only logged, not stored.
        if (attrs.has("labels"))
        {
            LogUtils.info("LoginConfigBLL---loginUserInfo--labels:" + attrs.get("labels").getAsString());
        }
    }

    /**
     * Copies the model onto the given config and sets the AppConstants globals that describe the
     * current session.
     */
    private LoginConfig fillLoginConfig(LoginConfig loginConfig, LoginUserModel model)
    {
        // 登录TOKENID
        if (!TextUtils.isEmpty(model.getTokenID()))
        {
            loginConfig.setSessionId(model.getTokenID());
        }
        // Set even when the token is empty, whereas the session id above is only replaced for a
        // non-empty token.
        AppConstants.CURRENT_USER_ID = model.getTokenID();

        // Always overwritten. If neither the response nor the stored config supplied a value, the
        // config gets whatever the fresh OfUserModel returns.
        loginConfig.setJID(model.getOfUser().getof_id());
        loginConfig.setJIDPWD(model.getOfUser().getof_key());
        AppConstants.CURRENT_ACCOUNT = loginConfig.getJID();
        AppConstants.CURRENT_SESSION_ID = loginConfig.getJIDPWD();

        UserInfo userInfo = model.getUserInfo();
        if (userInfo != null)
        {
            loginConfig.setLoginUserInfo(userInfo);
            // The head icon also serves as the user logo path.
            loginConfig.setUserLogoPath(userInfo.getheadIcon());// 登录用户UERLOGO

            loginConfig.setWebInvMbl(userInfo.getWebInvMbl());
            loginConfig.setNickname(userInfo.getNickname());
        }
        loginConfig.setArchiveId(model.getArchiveId());
        loginConfig.setUserID(model.getUserID());
        loginConfig.setUserLogoOutPath("");

        // Stores the JID under the "username" preference.
        ShareUtilUser.setString("username", loginConfig.getJID());

        return loginConfig;
    }

    public boolean isLoggedIn()
    {
        // Logged in means a config is stored and its session id is not the empty string. Storage
        // is read twice to decide this.
        return LoginConfigDal.loadLoginConfig() != null && !LoginConfigDal.loadLoginConfig().getSessionId().equals("");
    }
}
