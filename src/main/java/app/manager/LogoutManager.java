/*
 * Ends a login session. clearLoginData records the account in login history, then clears the
 * session globals, cookies, stored config, advertisement preferences and WebView cookies. It also
 * reinitializes caches, stops services, closes the database and posts a login event. logout and
 * logoutWithInfo run it and then open MainActivity with the logout reason. The clearing holds the
 * static lock as well as the instance monitor.
 */
package app.manager;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.data.dao.LoginConfigDal;
import app.data.dao.LoginHistoryStore;
import app.events.EventPoster;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.LogOutConfigModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.ShareUtilAd;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

public class LogoutManager {
    static LogoutManager instance;
    /**
     * A zero-length array used only as a monitor, both for the double-checked creation and inside
     * clearLoginData.
     */
    static final byte[] lock = new byte[0];

    public static LogoutManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LogoutManager();
                }
            }
        }
        return instance;
    }

    /**
     * When no config or no session id is stored, only the two log lines run.
     */
    public synchronized void clearLoginData() {
        synchronized (lock) {
            LogUtils.info("---logout---clear--start---");
            LoginConfig loginconfig = LoginConfigDal.loadLoginConfig();

            if (loginconfig != null && StringUtil.notEmpty(loginconfig.getSessionId())) {
                // History is written first because the logo path, login name and type come from
                // the config that clearLoginConfig removes below.
                LogOutConfigModel logoutModel = new LogOutConfigModel();
                logoutModel.setLogOutICO(loginconfig.getUserLogoPath());
                logoutModel.setLogOutName(loginconfig.getWebLoginName());
                logoutModel.setLoginType(loginconfig.getLoginType());
                LoginHistoryStore.getInstance().addLoginName(logoutModel);

                AppConstants.CURRENT_ACCOUNT = "";
                AppConstants.CURRENT_SESSION_ID = "";
                ShareUtilUser.setString("databasename", "");
                CookieStore.getInstance().clearCookies();
                LoginConfigDal.clearLoginConfig();
                AppBootstrap.initCaches();
                // 清理广告
                ShareUtilAd.clearAll();

                // 清理webview cookie
                CookieSyncManager.createInstance(GlobalApplication.globalContext);
                // createInstance must have run before CookieSyncManager.getInstance, which
                // otherwise throws.
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();

                GlobalApplication.stopService();

                // The database is closed only when DatabaseManager returns an instance.
                if (DatabaseManager.getInstance() != null) {
                    DatabaseManager.getInstance().close();
                }

                EventPoster.postLoginCode1000();
            }
            LogUtils.info("---logout---clear--end---");
        }
    }

    /**
     * @param isAuto 3：token过期
     */
    public synchronized void logout(int isAuto) {
        String message = "";
        // Only code 3 gets a message, the token-expired string; any other code sends an empty
        // message.
        if (isAuto == 3) {
            message = GlobalApplication.globalContext.getString(R.string.token_expired);
        }
        clearLoginData();
        // MainActivity is opened even when clearLoginData found no session to clear.
        openMainWithLogoutInfo(isAuto, message);
    }

    public synchronized void logoutWithInfo(final int isAuto, final String message) {
        clearLoginData();
        openMainWithLogoutInfo(isAuto, message);
    }

    private void openMainWithLogoutInfo(final int isAuto, final String message) {
        Intent mainActivity = new Intent(GlobalApplication.globalContext, MainActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The code and message travel to MainActivity in the extras "logout_type" and
        // "logout_type_info".
        mainActivity.putExtra("logout_type", isAuto);
        mainActivity.putExtra("logout_type_info", message);
        GlobalApplication.globalContext.startActivity(mainActivity);
    }


}
