package com.dorravex.OAConnect.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.circle.data.CircleTrendsStateStore;
import app.data.dao.LoginConfigDal;
import app.intent.route.IntentRouter;
import app.location.LocationService;
import app.client.base.core.manager.sync.SyncManager;
import app.manager.UserInfoParser;

import com.dorravex.OAConnect.data.DataInitManager;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.webbrowse.FragmentShoppingMall;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.SynchronizedActivity;
import com.dorravex.OAConnect.ui.fragment.FragmentMe;
import com.dorravex.OAConnect.ui.fragment.FragmentNewHome;
import com.dorravex.OAConnect.ui.fragment.MessageFragment;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.ui.fragment.circle.CircleMainFragment;
import com.dorravex.OAConnect.ui.main.fragment.FragmentCompany;
import com.dorravex.OAConnect.ui.main.nav.MainPageRouter;
import com.dorravex.OAConnect.ui.main.nav.TabSelectionCache;
import com.dorravex.OAConnect.view.dialog.VersionUpgradeDialog;
import com.dorravex.System.System_ConfigManager;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

/**
 * The main screen: hosts the tabs Home, Message, Circle, Mall (FragmentShoppingMall) and Me (FragmentMe, or FragmentCompany for
 * a company identity). The selected tab is kept by {@link TabSelectionCache}.
 */
public class MainActivity extends SynchronizedActivity {

    public View msgTab;
    public View circleTab;
    public CircleMainFragment circleFragment;
    /** Time of the last tap on the message tab and on the circle tab (double-tap detection). */
    public long launchTime;
    public long startTime;
    /** Text taken from the clipboard for the chain dialog. */
    public String clipboardText = "";

    private static final int REQUEST_VERSION = 7006;
    private static final int REQUEST_USER_INFO = 2009;

    private final int[] tabIds = {R.id.rl4, R.id.rl1, R.id.rl2, R.id.rl5, R.id.rl3};
    private final Fragment[] tabFragments = new Fragment[tabIds.length];
    private boolean companyIdentity;
    private int selectedTabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        msgTab = findViewById(R.id.rl1);
        circleTab = findViewById(R.id.rl2);
        TabClickListener tabClickListener = new TabClickListener(this);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(tabClickListener);
        }
        msgTab.setOnLongClickListener(new TabLongClickListener(this));
        switchTab(TabSelectionCache.getInstance().getSelectedTabId());
        MainPageRouter router = new MainPageRouter(this);
        router.onMainActivityReady();
        router.routePendingPage(isLogin());
        routeIntent(getIntent());
        checkVersion();
        updateCircleBadge();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        routeIntent(intent);
    }

    /** The extras it is started with: a chat (source=chat with MsgSource), a public account, a web page, the B-ultrasound guide. */
    private void routeIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        IntentRouter.routeChatIntent(intent, this);
        IntentRouter.routeSourceIntent(intent, this);
    }

    private void updateCircleBadge() {
        int count = CircleTrendsStateStore.getInstance().getStateNumber();
        TextView badge = findViewById(R.id.tv_circle_trends_number);
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(count));
    }

    /** The version check (007006); a newer version brings up the update dialog. */
    private void checkVersion() {
        JsonObject body = new JsonObject();
        body.addProperty("versionId", AppConstants.APP_VERSION_NUMBER);
        body.addProperty("phoneType", "1");
        httpPost(REQUEST_VERSION, "", IDataManager.getIRequest("007006", 1, body, null));
    }

    private void showUpdateDialog(JsonObject attrs) {
        try {
            Version_Model versionModel = new Version_Model();
            versionModel.newVersion = attrs.get("newVersion").getAsString();
            versionModel.ApkUrl = attrs.get("appUrl").getAsString();
            versionModel.apkHashCode = attrs.get("apkHashCode").getAsString();
            versionModel.version_desc = attrs.get("desc").getAsString();
            if (TextUtils.isEmpty(versionModel.ApkUrl)
                    || Double.parseDouble(versionModel.newVersion) <= Double.parseDouble(AppConstants.APP_VERSION_NUMBER)) {
                return;
            }
            new VersionUpgradeDialog(mContext, versionModel.version_desc, getString(R.string.cancel))
                    .setUpgradeClickListener(new UpdateNotificationClickListener(this, versionModel)).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /** Selects the tab with that view id and shows its page. */
    public void switchTab(int tabId) {
        int index = indexOf(tabId);
        if (index < 0) {
            index = 0;
        }
        selectedTabId = tabIds[index];
        TabSelectionCache.getInstance().setSelectedTabId(selectedTabId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
            if (tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = tabFragment(selectedTabId);
            if (tabFragments[index] != null) {
                // added hidden, so that its first show reaches onHiddenChanged as each later one does
                getSupportFragmentManager().beginTransaction().add(R.id.main_content, tabFragments[index])
                        .hide(tabFragments[index]).commitNowAllowingStateLoss();
            }
        }
        if (tabFragments[index] != null) {
            transaction.show(tabFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        // A tab whose page has not come into the app yet shows its name in its place.
        TextView placeholder = findViewById(R.id.tv_main_placeholder);
        placeholder.setVisibility(tabFragments[index] == null ? View.VISIBLE : View.GONE);
        placeholder.setText(((TextView) ((android.view.ViewGroup) findViewById(selectedTabId)).getChildAt(0)).getText());
    }

    /** The page of a tab, or null while that page is not part of the app. */
    Fragment tabFragment(int tabId) {
        if (tabId == R.id.rl4) {
            return new FragmentNewHome();
        }
        if (tabId == R.id.rl1) {
            return new MessageFragment();
        }
        if (tabId == R.id.rl2) {
            circleFragment = new CircleMainFragment();
            return circleFragment;
        }
        if (tabId == R.id.rl5) {
            Bundle args = new Bundle();
            args.putString("from", AppConstants.WEBVIEW_FRAGMENT_MALL_KEY);
            Fragment mall = new FragmentShoppingMall();
            mall.setArguments(args);
            return mall;
        }
        if (tabId == R.id.rl3) {
            return companyIdentity ? new FragmentCompany() : new FragmentMe();
        }
        return null;
    }

    private int indexOf(int tabId) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == tabId) {
                return i;
            }
        }
        return -1;
    }

    /** The Me tab follows the identity: the user's own page, or the company's. */
    public void onEventMainThread(MainActivityEvent event) {
        // An order notice queued its log content: report it with the current position.
        // A trend arrived or the trends were read: the circle tab's badge shows the unread count.
        if (event.getEventType() == MainActivityEvent.MainActivityEventType.CircleTrendNumber) {
            updateCircleBadge();
            return;
        }
        if (event.getEventType() == MainActivityEvent.MainActivityEventType.SendCarAddLog) {
            LocationService.getInstance().requestLocation(new LocationReportListener(this));
            return;
        }
        boolean company = event.getEventType() == MainActivityEvent.MainActivityEventType.switchCompanyIdentity;
        boolean user = event.getEventType() == MainActivityEvent.MainActivityEventType.switchUserIdentity;
        if ((company || user) && company != companyIdentity) {
            companyIdentity = company;
            int me = indexOf(R.id.rl3);
            if (tabFragments[me] != null) {
                getSupportFragmentManager().beginTransaction().remove(tabFragments[me]).commitAllowingStateLoss();
                tabFragments[me] = null;
            }
            if (selectedTabId == R.id.rl3) {
                switchTab(R.id.rl3);
            }
        }
    }

    /**
     * After a login (999) the user's set-up runs (the new-message switches, the area data ...), and the home, circle
     * and Me tabs are built again for the user that logged in. A login that came without the sync (a registration)
     * syncs here, which starts the chat.
     */
    public void onEventMainThread(LoginMsgEvent event) {
        if (event.type == 999) {
            System_ConfigManager.getInstance().setDefalutSystem();
            DataInitManager.create().initAll();
            if (!new SyncManager().isSyncing()) {
                startSync();
            }
        }
        for (int tabId : new int[]{R.id.rl4, R.id.rl2, R.id.rl3}) {
            int index = indexOf(tabId);
            if (event.type == 999 && tabFragments[index] != null) {
                getSupportFragmentManager().beginTransaction().remove(tabFragments[index]).commitAllowingStateLoss();
                tabFragments[index] = null;
                circleFragment = tabId == R.id.rl2 ? null : circleFragment;
                if (selectedTabId == tabId) {
                    switchTab(tabId);
                }
            }
        }
    }

    /** Fetches the own user record (002009) into the login config; the circle's post button waits for it. */
    public void requestUserInfo() {
        if (isLogin()) {
            httpPost(REQUEST_USER_INFO, "", IDataManager.getIRequest("002009", 5, null, null));
        }
    }

    public void requestAdvertisement() {
    }

    public boolean isQuickLoginPage() {
        return false;
    }

    public void doNothing() {
    }

    public void uploadLocation(String lng, String lat, String address, String province, String city, String county) {
    }

    @Override
    protected void onNetworkMessage(AsyncTaskMessage msg) {
        if (msg.requestCode == REQUEST_VERSION && msg.result.r == 0) {
            showUpdateDialog(msg.result.attrs);
        } else if (msg.requestCode == REQUEST_USER_INFO && msg.result.r == 0) {
            UserInfo userInfo = UserInfoParser.create(mContext).parseUserInfo(msg.result.domains.getAsJsonObject("userInfo"));
            LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
            loginConfig.setLoginUserInfo(userInfo);
            loginConfig.setUserName(userInfo.getLoginName());
            loginConfig.setNickname(userInfo.getNickname());
            loginConfig.setUserLogoPath(userInfo.getheadIcon());
            LoginConfigDal.saveLoginConfig(loginConfig);
            ShareUtilUser.setBoolean("userInfo", true);
        }
    }
}
