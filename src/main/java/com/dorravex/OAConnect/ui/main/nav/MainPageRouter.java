/*
 * Routes the main screen to a page requested elsewhere and runs start-up steps once the main
 * activity exists. routePendingPage reads a target path from GlobalApplication.paramsMap under
 * MAIN_TO_PAGE and that path's own entry as its argument. It then opens a web view, a contact page
 * or the login screen and clears the request. onMainActivityReady casts the stored context to
 * MainActivity, so the router must be built with that activity.
 */
package com.dorravex.OAConnect.ui.main.nav;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.notice.GroupNoticeDao;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.RootUtils;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;

/**
 * 首页启动后的转页及初始化逻辑。
 */
public class MainPageRouter extends BaseDao {

    private Context mContext;

    public MainPageRouter(Context context) {
        this.mContext = context;
    }

    /**
     * 根据从其他页面传递过来的路径进行页面的正确跳转
     */
    public void routePendingPage(boolean isAlive) {
        // The path doubles as the key of its argument. For example, MAIN_TO_PAGE = /webDetailsPath
        // makes paramsMap.get("/webDetailsPath") the URL to open, and an empty argument opens
        // nothing.
        String path = GlobalApplication.paramsMap.get("MAIN_TO_PAGE");
        if (path == null) return;
        LogUtils.info(initTag() + "---path:" + path);
        switch (path) {
            case "/postsDetailsPath":
                String param = GlobalApplication.paramsMap.get(path);
                LogUtils.info(initTag() + "---param:" + param + ";path:" + path);
                if (!TextUtils.isEmpty(param)) {
                    WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + param, mContext);
                }
                break;
            case "/webDetailsPath":
                param = GlobalApplication.paramsMap.get(path);
                if (!TextUtils.isEmpty(param)) {
                    WebViewUtil.toWebViewActivity(param, mContext);
                }
                break;
            case "/userInfoDetailPath":
                // Opening a contact profile needs a live session; otherwise the login screen is
                // shown and the archive id argument is not used.
                if (isAlive) {
                    param = GlobalApplication.paramsMap.get(path);
                    if (!TextUtils.isEmpty(param)) {
                        Intent intent = new Intent(mContext, ContactInfoActivity.class);
                        intent.putExtra("archiveId", param);
                        mContext.startActivity(intent);
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                break;
        }
        // Only the MAIN_TO_PAGE entry is removed, also for unknown paths, so the same request is
        // not routed again on the next call.
        GlobalApplication.paramsMap.remove("MAIN_TO_PAGE");
    }

    public void ensureMainActivity() {
        if (!AppContext.getConfig().isActivityAlive(MainActivity.class)) {
            return;
        }
        MainActivity ma = (MainActivity) mContext;
    }

    public void onMainActivityReady() {
        if (!AppContext.getConfig().isActivityAlive(MainActivity.class)) {
            return;
        }
        if (RootUtils.isDeviceRooted()) {
            ToastUtil.showToastLong("当前设备已Root，存在安全隐患，请慎重操作");
        }
        ((MainActivity) mContext).doNothing();

        // GroupNoticeDao.replaceAll runs only while the stored flag is false, and setting the flag
        // to true right after keeps later calls from repeating it.
        if (!ShareUtilUser.getBoolean("", false)) {
            GroupNoticeDao.getInstance().replaceAll();
            ShareUtilUser.setBoolean("", true);
        }
        ((MainActivity) mContext).isQuickLoginPage();
        ((MainActivity) mContext).requestAdvertisement();
    }
}
