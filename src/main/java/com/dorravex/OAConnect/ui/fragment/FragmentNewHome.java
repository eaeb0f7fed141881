/*
 * Builds the home tab as a vertical stack of cards from a server template, for the selected
 * organization or for a logged-out user. initData shows the cached organization title and reads
 * that organization's cached template. refreshCompany then either asks CompanyManager for the
 * organization list (logged in) or requests the home template directly with company id "0".
 * Company list and selection events lead to requestHomeData, and its reply in networkCallBack is
 * cached and passed to renderTemplate. On festival days, a promo dialog or a floating entrance
 * view is added to the activity's content frame once the fragment is visible and a template has
 * rendered.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;
import com.dorravex.OAConnect.view.headtip.HeadTipView;
import com.dorravex.OAConnect.view.popmenu.MainMenu;
import com.dorravex.OAConnect.view.dialog.PromoDialog;
import com.dorravex.OAConnect.view.dialog.course.CourseDialog;
import com.dorravex.OAConnect.view.serviceview.PriceIndexView;

import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;

import app.company.organize.CompanyManager;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyListUpdateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.FragmentHomeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.eventbus.domain.RefreshCommonAppEvent;
import com.dorravex.OAConnect.model.service.ServiceEggPriceModel;
import com.dorravex.OAConnect.model.service.ServiceNoticeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.homepull.CommonAppView;
import com.dorravex.OAConnect.ui.homepull.PullScrollView;
import com.dorravex.OAConnect.ui.organize.create.CreateOrganizationActivity;
import com.dorravex.OAConnect.ui.search.SearchActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.serviceview.ServiceAdView;
import com.dorravex.OAConnect.view.serviceview.ServiceEggPriceView;
import com.dorravex.OAConnect.view.serviceview.ServiceItemView;
import com.dorravex.OAConnect.view.serviceview.ServiceNewsView;
import com.dorravex.OAConnect.view.serviceview.ServiceNoticeView;
import com.dorravex.OAConnect.view.serviceview.ServicePriceView;
import com.dorravex.OAConnect.view.serviceview.ServiceWeatherView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.view.button.statebutton.StateButton;
import com.solvotro.base.view.loading.CommonEmptyView;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The onEventMainThread overloads below are the event handlers, and isOpenEventBus returns true. A
 * pull on PullScrollView calls onRefresh.
 */
public class FragmentNewHome extends BaseNetworkFragment implements PullScrollView.OnRefreshListener{

    @BindView(R.id.rl_funcion)
    RelativeLayout rl_funcion;
    @BindView(R.id.ll_click)
    LinearLayout click;

    /**
     * Set once the manage-cards row is appended during the current render. renderTemplate resets
     * it, so each render adds that row at most once.
     */
    private boolean manageCardAdded;

    /**
     * Holds the organization list from the latest CompanyListUpdateEvent, reordered by
     * CompanyChangeEvent so the selected one comes first. Its size decides whether tapping the
     * title opens the switch popup.
     */
    private List<Company> companies = new ArrayList<>();
    /**
     * Both coordinates are sent as they are in every home request. While either is empty,
     * requestLocationPermission asks for the permission again.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Prefix for per-account keys in ShareUtilService. archiveId + "selected_organizaiton" holds
     * the selected title, and archiveId + that title holds the cached template JSON.
     */
    private String archiveId;

    @BindView(R.id.containerView)
    LinearLayout containerView;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.pull_scroll_view)
    PullScrollView pullScrollView;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.ic_dropdown)
    ImageView iconDropDown;
    @BindView(R.id.rl_tutorial)
    RelativeLayout rl_tutorial;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.common_loading_view)
    CommonEmptyView commonEmptyView;
    @BindView(R.id.titleBar)
    RelativeLayout actionBar;

    /**
     * Template JSON read only in initData. networkCallBack uses it only when the home request
     * fails; if it is empty, the error state is shown instead.
     */
    private String cachedCompanyJson;
    @BindView(R.id.common_app_view)
    CommonAppView commonAppView;
    /**
     * The most recently created notice card, kept so onHiddenChanged can pause and resume its
     * scrolling. It stays null if no notice card with data has been built.
     */
    private ServiceNoticeView noticeView;
    /**
     * True once the app card (logged in) or the login card (logged out) is in the current render.
     * addManageCard uses it to insert that card before the first content card.
     */
    private boolean itemsLoaded;
    /**
     * Set by RefreshCommonAppEvent. onResume reloads the common apps once and clears it.
     */
    private boolean needsAppRefresh;
    /**
     * Created lazily by showFestivalEntrance and reused afterwards. It lives in the activity's
     * content FrameLayout, not in this fragment's layout.
     */
    private View festivalEntranceView;
    /**
     * True while the PromoDialog is open, so showFestivalDialog does not also add the entrance
     * during that time.
     */
    private boolean festivalDialogShowing;
    /**
     * showFestivalDialog acts only when both templateLoaded and visible are true. visible changes
     * only in onHiddenChanged, so it is false until the fragment is first shown through that
     * callback.
     */
    private boolean templateLoaded;
    private boolean visible;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newhome;
    }


    /**
     * Restores the last selected title and its cached template before any network reply. Example:
     * archiveId "A1" with saved title "Farm" shows "Farm" and reads the cache key "A1Farm". With
     * no saved title, the tab name string is shown and also used in the key.
     */
    @Override
    public void initData() {
        super.initData();
        if (isLogin()) {
            archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
            String lastCompanyName = ShareUtilService.getString(archiveId + "selected_organizaiton", "");
            LogUtils.info(initTag() + "---companyName:" + lastCompanyName + ";archiveId:" + archiveId);
            if (TextUtils.isEmpty(lastCompanyName)) {
                lastCompanyName = getString(R.string.tabhost_home);
            }
            companyName.setText(lastCompanyName);
            cachedCompanyJson = ShareUtilService.getString(archiveId + lastCompanyName, "");
        } else {
            companyName.setText("服务");
            iconDropDown.setVisibility(View.GONE);
            cachedCompanyJson = ShareUtilService.getString(getString(R.string.create_organization), "");
        }
        // Permission first, so a location may be known before refreshCompany leads to a home
        // request. The common apps load independently of the template.
        requestLocationPermission();
        refreshCompany();
        commonAppView.loadApps();
    }


    /**
     * Pushes the pull view below the title bar: 55dp, plus the status bar height on Lollipop and
     * later. For example, 165 px + 72 px gives a 237 px top margin.
     */
    @Override
    public void initView() {
        super.initView();
        rl_search.setVisibility(View.GONE);
        rl_tutorial.setVisibility(View.GONE);
        rl_funcion.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullScrollView.getLayoutParams();
        int actionBarHeight = DeviceUtil.dp2px(55);
        layoutParams.topMargin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? actionBarHeight + DeviceUtil.getStatusBarHeight() : actionBarHeight;
        pullScrollView.setLayoutParams(layoutParams);
        commonAppView.setupViews();
        pullScrollView.setOnRefreshListener(this);
        // Tapping the error view reruns initData, repeating the whole restore-and-refresh
        // sequence.
        commonEmptyView.setOnClickListener(v -> initData());
    }

    /**
     * Request code 2 is the home template request sent by requestHomeData. A success writes the
     * domains JSON to the per-organization cache and renders it; a failure falls back to
     * cachedCompanyJson.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 2) {
            // The refresh indicator is stopped for both success and failure.
            pullScrollView.stopRefresh();
            if (msg.result.r == 0) {
                showHeadTipView(HeadTipView.TYPE_UPDATE_SUCCESS, R.dimen.toolbar_size);
                JsonObject attrs = msg.result.attrs;
                if (attrs.has("labels")) {
                    attrs.get("labels").getAsString();
                }
                JsonObject domains = msg.result.domains;
                // A reply without "template" returns here, leaving the cache, the current cards
                // and the empty view untouched.
                if (domains.get("template") == null) {
                    return;
                }
                if (isLogin()) {
                    // Stored under the saved title, the same key initData reads on the next start.
                    // switchUserIdentity updates that title before posting CompanyChangeEvent.
                    String company = ShareUtilService.getString(
                            archiveId + "selected_organizaiton", "");
                    ShareUtilService.setString(archiveId + company,
                            domains.toString());
                } else {
                    ShareUtilService.setString(getString(R.string.create_organization),
                            domains.toString());
                }
                renderTemplate(domains);
                commonEmptyView.setVisibility(View.GONE);
            } else {
                // cachedCompanyJson still holds the value from the last initData, not from later
                // successful replies.
                if (TextUtils.isEmpty(cachedCompanyJson)) {
                    commonEmptyView.dealRequestDataFail();
                } else {
                    commonEmptyView.setVisibility(View.GONE);
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(cachedCompanyJson);
                    renderTemplate(element.getAsJsonObject());
                }
            }
        }
    }

    /**
     * The entrance was added to the activity's content frame, so it has to be removed explicitly
     * or it stays on screen after this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeFestivalEntrance();
    }

    /**
     * Does nothing if the entrance was never built. The field keeps the view so
     * showFestivalEntrance can add it again later.
     */
    private void removeFestivalEntrance() {
        if (festivalEntranceView != null) {
            FrameLayout rootView = (FrameLayout) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.removeView(festivalEntranceView);
        }
    }

    /**
     * Skips the request only when both coordinates are non-empty.
     */
    private void requestLocationPermission() {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            return;
        }
        PermissionHelper.requestPermissionsFromFragment(this, new LocationPermissionListener(this));
    }

    /**
     * Logged out, there is no organization list, so the title is forced to "服务" and the template
     * is requested with company id "0".
     */
    private void refreshCompany() {
        if (isLogin()) {
            archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
            CompanyManager.getInstance().requestCompanies(getActivity());
        } else {
            companyName.setText("服务");
            iconDropDown.setVisibility(View.GONE);
            requestHomeData("0", null);
        }
    }

    /**
     * Type 2 shows the refresh indicator, scrolls back to the top and reloads the company or
     * template.
     */
    public void onEventMainThread(FragmentHomeEvent event) {
        if (event.type == 2) {
            pullScrollView.startRefresh();
            scroll.scrollTo(0, 0);
            refreshCompany();
        }
    }

    @OnClick({R.id.ll_click, R.id.rl_funcion, R.id.rl_tutorial, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_click:
                if (isLogin()) {
                    // Passed to the popup as the current selection so it can be compared with the
                    // list entries.
                    String lastCompanyName = ShareUtilService.getString(archiveId + "selected_organizaiton", "");
                    // Switching is offered only with more than one organization. With one or none,
                    // the title that shows the create-organization text opens that screen.
                    if (companies.size() > 1) {
                        UMengUtil.onEventClick(mContext, getString(R.string.home_service), "切换组织");
                        CompanyPopupWindow popupWindow = new CompanyPopupWindow(mContext, companies, lastCompanyName, false);
                        popupWindow.setOnCompanySelectedListener(new CompanySwitchListener(this));
                        popupWindow.showAt(rl_funcion);
                    } else if (getString(R.string.create_organization).equals(companyName.getText().toString())) {
                        UMengUtil.onEventClick(mContext, getString(R.string.home_service), "创建组织");
                        startActivity(new Intent(mContext, CreateOrganizationActivity.class));
                    }
                }
                break;
            // The plus menu is anchored at rl_funcion, which initView shows only when logged in.
            case R.id.rl_funcion:
                UMengUtil.onEventClick(mContext, getString(R.string.home_service), "加号");
                MainMenu menu = new MainMenu(mContext);
                menu.show(rl_funcion);
                break;
            case R.id.rl_search:
                UMengUtil.onEventClick(mContext, getString(R.string.home_service), "搜索");
                // The extras tell SearchActivity its caller and a comma-separated list of
                // categories to search.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("from", "SEARCH_ALL_FROM_HOME");
                intent.putExtra("i1", "product,shop,answer,expert,disease,news");
                startActivity(intent);
                break;
            case R.id.rl_tutorial:
                UMengUtil.onEventClick(mContext, getString(R.string.home_service), "教程");
                CourseDialog dialog = new CourseDialog(mContext);
                dialog.show();
                break;
            default:
        }
    }

    /**
     * Besides tracking visibility for the festival logic, this pauses notice scrolling and removes
     * the entrance while hidden, then restores both when shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        if (noticeView != null) {
            if (hidden) {
                noticeView.stopScroll();
            } else {
                noticeView.startScroll();
            }
        }
        if (!hidden) {
            showFestivalDialog();
        } else {
            removeFestivalEntrance();
        }
        setFloatTipViewStatus(hidden);
    }

    /**
     * Height keeps a 70:21 ratio over the screen width minus 24dp. Example: 1080 px wide with 24dp
     * = 72 px gives 1008 * 21 / 70 = 302 px after integer division.
     */
    private void addLoginCard() {
        LinearLayout noLoginLayout = (LinearLayout) inflater.inflate(R.layout.layout_service_login, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(24)) * 21
                / 70);
        noLoginLayout.setLayoutParams(layoutParams);
        StateButton loginButton = (StateButton) noLoginLayout.findViewById(R.id.tv_login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        containerView.addView(noLoginLayout);
        addSpaceView();
    }

    /**
     * Ad and app cards get no spacer; most other card builders append addSpaceView after their
     * card.
     */
    private void addAppCard(String json) {
        ServiceItemView itemView = new ServiceItemView(mContext);
        containerView.addView(itemView);
        itemView.setData(isLogin(), json);
    }

    private void addAdCard(String json) {
        ServiceAdView adView = new ServiceAdView(mContext);
        adView.setData(json);
        containerView.addView(adView);
    }

    /**
     * Receives only the entry's "data" object, not the whole template entry.
     */
    private void addIndexCard(String json) {
        PriceIndexView priceIndexView = new PriceIndexView(mContext);
        View view = priceIndexView.inflateView(json);
        containerView.addView(view);
        addSpaceView();
    }

    /**
     * Used for both x_price and x_price_fish entries.
     */
    private void addPriceCard(String json) {
        ServicePriceView priceView = new ServicePriceView(mContext);
        containerView.addView(priceView);
        addSpaceView();
        priceView.setData(json);
    }

    /**
     * An empty data list adds neither a card nor a spacer, and noticeView keeps any earlier value.
     */
    private void addNoticeCard(String json) {
        ServiceNoticeModel serviceNoticeModel = JsonUtils.fromJsonObject(json, ServiceNoticeModel.class);
        if (serviceNoticeModel.getData().size() == 0) {
            return;
        }
        noticeView = new ServiceNoticeView(mContext);
        noticeView.setData(serviceNoticeModel);
        containerView.addView(noticeView);
        addSpaceView();
    }

    private void addNewsCard(String json) {
        ServiceNewsView newsView = new ServiceNewsView(mContext);
        containerView.addView(newsView);
        addSpaceView();
        newsView.setBottomListener(new ServiceNewsListener(this));
        newsView.setData(json, isLogin());
    }

    /**
     * Like notices, an empty egg price list adds nothing.
     */
    private void addEggPriceCard(String json) {
        ServiceEggPriceModel serviceEggPriceModel = JsonUtils.fromJsonObject(json, ServiceEggPriceModel.class);
        if (serviceEggPriceModel.getData().size() == 0) {
            return;
        }
        ServiceEggPriceView eggPriceView = new ServiceEggPriceView(mContext);
        eggPriceView.setData(serviceEggPriceModel);
        containerView.addView(eggPriceView);
        addSpaceView();
    }

    private void addWeatherCard(String json) {
        ServiceWeatherView weatherView = new ServiceWeatherView(mContext);
        containerView.addView(weatherView);
        addSpaceView();
        weatherView.setData(json);
    }

    /**
     * Offline, the indicator is stopped and the no-network tip shown after a 500 ms delay instead
     * of at once. Online, the company or template reload starts and the view scrolls to the top.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.getInstance().isConnected()) {
            refreshCompany();
            scroll.scrollTo(0, 0);
        } else {
            pullScrollView.postDelayed(() -> {
                pullScrollView.stopRefresh();
                showHeadTipView(HeadTipView.TYPE_NO_WORK, R.dimen.toolbar_size);
            }, 500);
        }
    }



    /**
     * 渲染模板.
     *
     */
    private void renderTemplate(JsonObject template) {
        // Both flags are reset even when the input turns out null or has no template. A non-empty
        // array clears and rebuilds the container; an empty array keeps the previous cards.
        manageCardAdded = false;
        itemsLoaded = false;
        if (template == null) {
            return;
        }
        if (!template.has("template") || template.get("template") == null) {
            return;
        }
        JsonArray jsonArray = template.get("template").getAsJsonArray();
        if (jsonArray != null && jsonArray.size() > 0) {
            containerView.removeAllViews();
            JsonObject jsonObject;
            // Example, logged in, [x_ad, x_weather, x_news]: ad, app card with empty data, manage
            // row, weather, spacer, news, spacer. Any content type calls addManageCard first, so
            // the app or login card and the manage row sit before it.
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.get(i).getAsJsonObject();
                if (jsonObject.has("type")) {
                    String jsonType = jsonObject.get("type").getAsString();
                    /** 广告 **/
                    if ("x_ad".equals(jsonType)) {
                        addAdCard(jsonObject.toString());
                        /** 常用功能 **/
                    } else if ("x_app".equals(jsonType)) {
                        // Logged out, x_app is skipped; addManageCard later puts the login card in
                        // its place.
                        if (isLogin() && !TextUtils.isEmpty(jsonObject.toString())) {
                            itemsLoaded = true;
                            addAppCard(jsonObject.toString());
                        }
                        /** 指数 **/
                    } else if ("x_index".equals(jsonType)) {
                        if (jsonObject.has("data")) {
                            JsonElement dataObject = jsonObject.getAsJsonObject("data");
                            if (dataObject != null && !TextUtils.isEmpty(dataObject.toString()) &&
                                    !TextUtils.isEmpty(dataObject.toString())) {
                                addManageCard();
                                addIndexCard(dataObject.toString());
                            }
                        }
                        /** 价格小板块 **/
                    } else if ("x_price".equals(jsonType)) {
                        addManageCard();
                        addPriceCard(jsonObject.toString());
                        /** 资讯板块 **/
                    } else if ("x_news".equals(jsonType)) {
                        addManageCard();
                        addNewsCard(jsonObject.toString());
                        /** 天气 **/
                    } else if ("x_weather".equals(jsonType)) {
                        addManageCard();
                        addWeatherCard(jsonObject.toString());
                        /** 公告 **/
                    } else if ("x_notice".equals(jsonType)) {
                        addManageCard();
                        addNoticeCard(jsonObject.toString());
                        /** 鸡蛋价格 **/
                    } else if ("x_price_egg".equals(jsonType)) {
                        addManageCard();
                        addEggPriceCard(jsonObject.toString());
                        /** 鱼价 **/
                    } else if ("x_price_fish".equals(jsonType)) {
                        addManageCard();
                        addPriceCard(jsonObject.toString());
                    }
                }
                // Runs on the last entry, including an unknown type. If no content card added the
                // manage row, it is appended here. Example: [x_ad] gives ad, then the app or login
                // card, then the manage row.
                if (i == jsonArray.size() - 1 && !manageCardAdded) {
                    addManageCard();
                }
            }
        }
        // Marking the template loaded lets showFestivalDialog act right after the first render.
        commonEmptyView.setVisibility(View.GONE);
        templateLoaded = true;
        showFestivalDialog();
    }

    /**
     * With F = FIRST_TO_APP_V330 (default true) and R = isReplay518Dia, the dialog opens only when
     * F is false and R is true. The entrance alone shows when both are false and no dialog is
     * open. Any other case shows nothing.
     */
    private void showFestivalDialog() {
        if (!SkinManger.getInstance().isFestivalDay()) {
            return;
        }
        if (visible && templateLoaded) {
            boolean firstToAppFor330 = ShareUtilMain.getBoolean("FIRST_TO_APP_V330", true);
            boolean replay = SkinManger.isReplay518Dia();
            if (firstToAppFor330 || !replay) {
                if (firstToAppFor330 || replay || festivalDialogShowing) {
                    return;
                }
                showFestivalEntrance();
                return;
            }
            festivalDialogShowing = true;
            // Closing the dialog, through this callback, clears the showing flag and adds the
            // entrance.
            PromoDialog promoDialog = new PromoDialog(mContext, () -> {
                festivalDialogShowing = false;
                showFestivalEntrance();
            });
            promoDialog.show();
            // Saves midnight of today's local date, in milliseconds, under "last_play_518_diolog".
            ShareUtilMain.setLong("last_play_518_diolog", new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()).getTime());
        }
    }

    /**
     * Placed at the bottom right, 12dp from the right and 160dp from the bottom. Removing before
     * adding avoids a duplicate, and avoids the exception addView throws for a view that already
     * has a parent.
     */
    private void showFestivalEntrance() {
        FrameLayout rootView = (FrameLayout) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
        if (festivalEntranceView == null) {
            festivalEntranceView = inflater.inflate(R.layout.layout_518_entrance, null);
            festivalEntranceView.findViewById(R.id.rlEntrance).setOnClickListener(v -> WebViewUtil.toWebViewActivity(ServerConfig.activityIndexUrl, mContext));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, DeviceUtil.dp2px(12), DeviceUtil.dp2px(160));
            festivalEntranceView.setLayoutParams(layoutParams);
        }
        rootView.removeView(festivalEntranceView);
        rootView.addView(festivalEntranceView);
    }

    /**
     * Runs in two steps. It adds the app card (logged in) or the login card (logged out) if
     * neither is in yet, then adds the manage row once per render.
     */
    private void addManageCard() {
        if (!itemsLoaded) {
            if (!isLogin()) {
                addLoginCard();
            } else {
                // Logged in with no x_app entry before this point, so the app card is built from
                // {"data":[]}.
                JsonObject jobj = new JsonObject();
                JsonArray array = new JsonArray();
                jobj.add("data",array);
                addAppCard(jobj.toString());
            }
            itemsLoaded = true;
        }

        if (manageCardAdded) {
            return;
        }
        RelativeLayout manageView = (RelativeLayout) inflater.inflate(R.layout.service_card_manage, null);
        TextView funcTextView = (TextView) manageView.findViewById(R.id.funcard);
        funcTextView.setOnClickListener(new FunCardsClickListener(this));
        containerView.addView(manageView);
        manageCardAdded = true;
    }

    /**
     * A full-width gap 10dp high between cards.
     */
    private void addSpaceView() {
        LinearLayout space = (LinearLayout) inflater.inflate(R.layout.layout_space, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(10));
        space.setLayoutParams(layoutParams);
        containerView.addView(space);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only once per RefreshCommonAppEvent, on the next resume.
        if (needsAppRefresh) {
            needsAppRefresh = false;
            commonAppView.loadApps();
        }
        SkinManger.getInstance().setNewYearTheme(actionBar, 160, true, false);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * 请求首页数据.
     */
    private void requestHomeData(String companyId, String msg) {
        // Skips the request when the fragment is not attached, since it needs the activity for
        // permissions and resources.
        if (!isAdded()) {
            return;
        }
        requestLocationPermission();
        // The body carries the coordinates, the company id ("0" when there is no organization) and
        // the label ids saved under USER_LABEL_IDS. The reply comes back to networkCallBack with
        // request code 2.
        JsonObject jsonObjectIn = new JsonObject();
        jsonObjectIn.addProperty("latitude", latitude);
        jsonObjectIn.addProperty("longitude", longitude);
        jsonObjectIn.addProperty("companyId", companyId);
        jsonObjectIn.addProperty("labels", ShareUtilMain.getString("USER_LABEL_IDS", ""));
        httpPost(2, msg, IDataManager.getIRequest("101001", 2, jsonObjectIn, null));
    }

    /**
     * Types 999 and 1000 reload the companies or template. Every login event also reloads the
     * common apps and resets the pull view.
     */
    public void onEventMainThread(LoginMsgEvent event) {
        if (event.type == 999
                || event.type == 1000) {
            refreshCompany();
        }
        commonAppView.loadApps();
        pullScrollView.reset();
    }

    /**
     * Example: [A(1), P(0), B(1), C(1)] with B selected becomes [B, P, A, C]. The selection moves
     * to the front, the type-0 entry to index 1, and the others keep their order. Type 0 is
     * requested as company "0".
     */
    public void onEventMainThread(CompanyChangeEvent event) {
        if (event.getSelectCompany() == null) {
            return;
        }
        Company company = event.getSelectCompany();
        LogUtils.info(initTag() + "---onEventMainThread--" + company.getTitle());
        // Type 2 entries are skipped here, as in switchUserIdentity.
        if (company.getType() == 2){
            return;
        }
        List<Company> nCompanies = new ArrayList<>();
        Company indivateCompany = null;
        for (int i = 0; i < companies.size(); i++) {
            if (company.getId().equals(companies.get(i).getId())) {
                nCompanies.add(0, companies.get(i));
            } else if (companies.get(i).getType() == 0) {
                indivateCompany = companies.get(i);
            } else {
                nCompanies.add(companies.get(i));
            }
        }
        if (indivateCompany != null) {
            nCompanies.add(1, indivateCompany);
        }
        companies = nCompanies;
        companyName.setText(company.getTitle());
        // A loading text is passed to httpPost only while the fragment is visible.
        String msg = isVisible() ? "正在加载..." : null;
        requestHomeData(
                company.getType() == 0 ? "0" : company.getId(),
                msg
        );
        commonAppView.loadApps();
    }

    /**
     * Type 5 reloads the organization list or template.
     */
    public void onEventMainThread(CompanyMsgEvent event) {
        if (event.type == 5) {
            refreshCompany();
        }
    }

    public void onEventMainThread(CompanyListUpdateEvent event) {
        companies = event.getCompanyList();
        boolean cache = event.isCache();
        LogUtils.info(initTag() + "---updateCompanyList--companyList:" + companies.size() + ";isCache:" + cache);
        // An empty list from cache is shown as the error state; no request is made.
        if(cache && companies.size() == 0){
            commonEmptyView.dealRequestDataFail();
            return;
        }
        // An empty fresh list saves the create_organization string as the selected title, which
        // onViewClicked later matches, and requests the template with company "0".
        if (companies.size() == 0) {
            companyName.setText(getString(R.string.tabhost_home));
            iconDropDown.setVisibility(View.GONE);
            ShareUtilService.setString(archiveId + "selected_organizaiton", getString(R.string.create_organization));
            requestHomeData("0", null);
            return;
        }
        // The first entry becomes the shown title. The saved title is not updated here, and the
        // dropdown shows only with more than one entry.
        Company company = companies.get(0);
        companyName.setText(company.getTitle());
        requestHomeData(
                company.getType() == 0 ? "0" : company.getId(),
                null
        );
        iconDropDown.setVisibility(companies.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(RefreshCommonAppEvent event) {
        needsAppRefresh = true;
    }

    /**
     * Saves the chosen title and id (type 0 stored as "0") under archiveId-prefixed keys. It then
     * posts a CompanyChangeEvent, handled above, and a MainActivityEvent chosen by type 1 or 0.
     * Type 2 returns without saving anything.
     */
    final void switchUserIdentity(Company company) {
        if(company.getType() == 2){
            return;
        }
        ShareUtilService.setString(archiveId + "selected_organizaiton", company.getTitle());
        ShareUtilService.setString(archiveId + "selected_organizaiton_id", company.getType() == 0 ? "0" : company.getId());
        CompanyChangeEvent event = new CompanyChangeEvent();
        event.setSelectCompany(company);
        EventBus.getDefault().post(event);
        if (company.getType() == 1) {
            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
        } else if (company.getType() == 0) {
            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));
        }
    }

    /**
     * Returns a new list with a type-2 entry titled "创建组织" at index 0 and the given companies
     * after it; the input list is left unchanged.
     */
    private List<Company> addOtherType(List<Company> companies) {
        List<Company> newCompanies = new ArrayList<>();
        newCompanies.addAll(companies);
        Company company = new Company();
        company.setType(2);
        company.setTitle("创建组织");
        newCompanies.add(0,company);
        return newCompanies;
    }
}
