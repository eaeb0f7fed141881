/*
 * Login screen built as a tab strip over a ViewPager of login fragments. onCreate sets up the
 * title bar first. When registration is switchable, the title bar asks the server whether
 * registration is open, and networkCallBack answers under request code 1. onCreate then starts a
 * location lookup, reads the start tab from the intent and builds the pager. Each fragment gets
 * the location strings and the useShanyan flag as arguments at creation time. The codeSent flag,
 * set through setCodeSent, routes back presses through a confirmation dialog. A MsgEvent of type 6
 * closes the screen.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.location.LocationService;

import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.login.OpenRegisterResp;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.fragment.login.NormalLoginFragment;
import com.dorravex.OAConnect.ui.fragment.login.QuickLoginFragment;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.register.RegisterActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.dorravex.OAConnect.view.slidingtab.SlidingTabLayout;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;

public class LoginActivity extends SynchronizedActivity {

    /**
     * Null until initViews runs. applyIntentPosition checks for this, because onCreate calls it
     * before initViews.
     */
    ViewPager viewPager;
    private String[] loginTypeNames;

    /**
     * Tab index from the intent extra, 0 when absent. initViews applies it once the pager exists.
     */
    private int itemPosition;

    private String from;

    private boolean openRegister;

    /**
     * These strings start empty. getItem copies whatever values they hold at that moment into the
     * new fragment's arguments, so a fragment created before they are filled gets empty strings.
     */
    String longitude = "";
    String latitude = "";
    String desc = "";
    String province = "";
    String city = "";
    String district = "";
    private LocationService locationService;

    /**
     * While true, both onKeyDown and onBackPressed show the sent-code dialog instead of leaving.
     */
    private boolean codeSent = false;

    /**
     * Passed to each fragment as "defaultUseShanyan". onCreate turns it off when a logout message
     * is shown.
     */
    private boolean useShanyan;

    private void initViews() {
        SlidingTabLayout slidingTabLayout = findViewById(R.id.tab_layout);
        slidingTabLayout.setCustomTabView(R.layout.slidingtab_tab_text, R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme));
        slidingTabLayout.setDistributeEvenly(false);
        loginTypeNames = getResources().getStringArray(R.array.login_type_names);

        viewPager = findViewById(R.id.viewpager);
        LoginPagerAdapter loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        // Keeps one page on each side alive. With getCount returning 1, only the first page is
        // ever created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(loginPagerAdapter);
        // itemPosition is already set here, because onCreate calls applyIntentPosition before
        // initViews.
        viewPager.setCurrentItem(itemPosition);

        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnPageChangeListener(new LoginPageChangeListener(this));
    }

    /**
     * 开启定位服务。
     */
    private void initLocationService() {
        // The lookup starts only while online. Offline, locationService stays null, and onDestroy
        // checks for that before stopping it.
        if (NetworkState.getInstance().isConnected()) {
            locationService = new LocationService();
            locationService.requestLocation(new LoginLocationListener(this));
        }
    }

    private void applyIntentPosition() {
        Intent intent = getIntent();
        if (intent != null) {
            itemPosition = intent.getIntExtra("ITEM_POSTION", 0);
            // When called from onCreate, the pager does not exist yet, so only the index is
            // stored. When called from onNewIntent, the pager is moved at once.
            if (viewPager != null) {
                viewPager.setCurrentItem(itemPosition);
            }
        }
    }

    private void initTitleBar() {
        // The click action depends on openRegister, which the request below fills in. If
        // registration is open the register screen starts; otherwise the support phone number is
        // dialed.
        bar_btn.setOnClickListener(v -> {
            if (openRegister) {
                startActivity(new Intent(mContext, RegisterActivity.class));
            } else {
                DeviceUtil.openDial(mContext, AppContext.getString(R.string.yyn_kefu_phone));
            }
        });

        from = getIntent().getStringExtra("from");
        // When opened from a web view, the left bar button is hidden, and onBackPressed ignores
        // back presses as well.
        if (!TextUtils.isEmpty(from) && "FROM_WEBVIEW".equals(from)) {
            bar_left.setVisibility(View.GONE);
        }

        // Request code 1 ties this request to the branch in networkCallBack that labels and shows
        // the bar button.
        if (IndustryUtil.isOpenRegister()) {
            //获取是否开启注册
            httpPost(1,
                    "",
                    IDataManager.getIRequest("103076",
                            1, null, null));
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // The base class sees every message first. Only request code 1 is handled here.
        super.networkCallBack(message);
        int requestCode = message.requestCode;
        if (requestCode == 1) {
            IResponse iResponse = message.result;
            // Parsing happens only when r is 0. Otherwise openRegister stays false and this method
            // does not make the button visible.
            if (iResponse.r == 0) {
                String json = iResponse.domains.toString();
                OpenRegisterResp response = JsonUtils.fromJsonObject(json,
                        OpenRegisterResp.class);
                // The parsed flag sets both the button label and the action that the bar click
                // listener takes.
                openRegister = response.getData().isOpenRegistry();
                bar_btn.setText(AppContext.getString(openRegister ? R.string.register_title :
                        R.string.contact_kefu));
                bar_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNetworkMessage(AsyncTaskMessage message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that flows started through it on this screen
        // receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden on every back press, including one that is then ignored.
        Utils.hideSoftInput(mContext);
        if (!TextUtils.isEmpty(from) && "FROM_WEBVIEW".equals(from)) {
            return;
        }
        // This reads the current intent rather than the from field, and the two can differ once
        // onNewIntent has replaced the intent.
        String intentSource = getIntent().getStringExtra("from");
        // With a code already sent, leaving has to be confirmed in a dialog, and the callback
        // receives the intent source.
        if (codeSent) {
            VerificationCodeUtils.showHasSendVerificationCodeDialog(mContext, new
                    LoginVerificationCallback(this, intentSource));
        } else {
            // When launched with any non-empty "from" value, such as "launcher", leaving also
            // starts MainActivity.
            if (!TextUtils.isEmpty(intentSource)) {
                startActivity(new Intent(mContext, MainActivity.class));
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        initTitleBarBtn("", "");

        // Order matters. The title bar reads "from" and may send the register request, and
        // applyIntentPosition must run before initViews so the pager opens on the stored tab.
        initTitleBar();

        initLocationService();
        applyIntentPosition();
        initViews();
        useShanyan = true;
        String infoTxt = getIntent().getStringExtra("logout_type_info");
        // A non-empty logout message is shown in a confirm dialog that cannot be cancelled.
        if (!TextUtils.isEmpty(infoTxt)) {
            MaterialDialogUtil.showConfirm(mContext, infoTxt, R.string.confirm).setCancelable
                    (false);
            useShanyan = false;
        }
    }

    @Override
    public void onDestroy() {
        // Releases UMShareAPI for this activity, and stops location updates only if the service
        // was created.
        UMShareAPI.get(this).release();
        if (locationService != null) {
            locationService.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public boolean isOpenEventBus() {
        // Turns on event bus delivery so that onEventMainThread receives MsgEvent.
        return true;
    }

    public void onEventMainThread(MsgEvent msgEvent) {
        // Only type 6 closes the screen; other event types are ignored.
        if (msgEvent.type == 6) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event with a code sent is taken over here. Returning true
        // consumes it, so the superclass's back handling does not run. Repeats and other keys go
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && codeSent) {
            VerificationCodeUtils.showHasSendVerificationCodeDialog(mContext, new
                   LoginFinishCallback(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent, and therefore applyIntentPosition and onBackPressed, see the
        // new extras instead of the launching ones.
        setIntent(intent);
        applyIntentPosition();
    }

    @Override
    protected boolean swipeBackCancel() {
        return true;
    }

    /**
     * Returns the ViewPager, or null before initViews has run.
     */
    public ViewPager isLoginPage() {
        return viewPager;
    }

    public void setCodeSent(boolean codeSent) {
        this.codeSent = codeSent;
    }

    /**
     * Creates login fragments on demand, each with a fresh Bundle of the current location strings
     * and useShanyan.
     */
    public class LoginPagerAdapter extends FragmentPagerAdapter {

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putString("LONGITUDE", longitude);
            args.putString("LATITUDE", latitude);
            args.putString("DESC", desc);
            args.putString("PROVINCE", province);
            args.putString("CITY", city);
            args.putString("DISTRICT", district);
            args.putBoolean("defaultUseShanyan", useShanyan);
            Fragment fragment;
            // Position 0 gives NormalLoginFragment, and any other position gives
            // QuickLoginFragment.
            switch (position) {
                case 0:
                     fragment = new NormalLoginFragment();
                    break;
                default:
                    fragment = new QuickLoginFragment();
                    break;
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTitle(int position) {
            // Titles come from the login_type_names array in order. A position past its end would
            // throw ArrayIndexOutOfBoundsException.
            return loginTypeNames[position];
        }

        @Override
        public int getCount() {
            // One page is reported, so the pager asks only for position 0 and the tab strip shows
            // a single tab.
            return 1;
        }

    }

}
