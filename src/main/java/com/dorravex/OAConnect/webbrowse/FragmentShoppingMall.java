/*
 * Shows the page at the URL from IndustryUtil.getMallUrl in an X5 WebView, with a retry view and,
 * only when the fragment is opened with "from" set to "WEBVIEW_FRAGMENT_MALL", an organization
 * title bar. initView reads the arguments, builds the title bar, then creates the WebView,
 * attaches the page client, ChromeClient and JS bridge, and loads the URL through loadPageUlr. The
 * flag serverConnect is shared by the error callbacks, errorView, ChromeClient and the retry
 * callback: errors set it to 0, and errorView then shows either the page container or the retry
 * view. Picking a company sends request 100, and its result stores the choice and posts change
 * events. Event bus handlers update the title or reload the page.
 */
package com.dorravex.OAConnect.webbrowse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.company.organize.CompanyManager;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyListUpdateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.eventbus.domain.WebViewFragmentEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.ui.organize.create.CreateOrganizationActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.titlebar.MainPageTitleBar;
import com.dorravex.OAConnect.webbrowse.manager.webView_Config_Manager;
import com.dorravex.OAConnect.webbrowse.webinterface.IWebViewPresenter;
import com.dorravex.OAConnect.webbrowse.webinterface.JsInterface;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentShoppingMall extends BaseNetworkFragment implements
        CommonEmptyView.OnEmptyClickCallback,
        MainPageTitleBar.IdentitySwitchListener,
        IWebViewPresenter<WebView> {
    LinearLayout contentView, container;
    CommonEmptyView emptyView;
    ProgressBar progress_bar;
    View head_bg;
    RelativeLayout titleLayout;

    private WebView mWebView;
    private TencentWebViewJSManager js_manager;

    private List<Company> companyList;
    private MainPageTitleBar titleBar;
    private String pageFrom;
    private Company selectCompany;

    /**
     * Set to 0 by a load error and back to 1 only by onClickCallback. Reloads started by events
     * leave it unchanged, so after an error errorView keeps showing the retry view until the user
     * taps it.
     */
    private int serverConnect = 1;//0未连上，1,已连上
    private String pageUrl = "";
    /**
     * True only during the first 1000 ms after onResume. onHiddenChanged reloads only while this
     * is false.
     */
    private boolean isResume;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initView() {
        super.initView();
        emptyView = view.findViewById(R.id.emptyView);
        container = view.findViewById(R.id.container);
        titleLayout = view.findViewById(R.id.titleLayout);
        progress_bar = view.findViewById(R.id.progress_bar);
        contentView = view.findViewById(R.id.contentView);
        head_bg = view.findViewById(R.id.head_bg);

        // The order matters: setFragmentTitle reads pageFrom, and the loadPageUlr call at the end
        // of initViewData needs pageUrl, so the arguments must be read first.
        getArgumentsData();
        setFragmentTitle();
        initViewData();
    }


    private void getArgumentsData() {
        // getArguments() must not be null. If "from" is absent, pageFrom is null, so no title bar
        // is built and links load in place.
        pageFrom = getArguments().getString("from");
        companyList = new ArrayList<>();
        if (isLogin()) {
            CompanyManager.getInstance().requestCompanies(getActivity());
        }
        pageUrl = IndustryUtil.getMallUrl();
    }

    private void initViewData() {
        emptyView.setOnClickListener(this);
        // A new WebView is built in code on each call, with its cache and history cleared before
        // use.
        mWebView = new WebView(mContext);
        mWebView.clearCache(true);
        mWebView.clearHistory();

        // Removing existing children first keeps a single WebView in the container, for example
        // when loadPageUlr rebuilds it after destroyWebView.
        container.removeAllViews();
        container.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LogUtils.info(initTag() + "---x5--addWebView---");
        UIUtil.setBgHeight(head_bg);

        js_manager = new TencentWebViewJSManager(mContext, this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LogUtils.info(initTag() + "---shouldOverrideUrlLoading--" + url);
                // In mall mode each navigation opens a separate activity and this WebView stays on
                // its page. Otherwise cookies for the target URL are synced before loading it
                // here. Returning true in both cases means the WebView does not load the URL
                // itself.
                if ("WEBVIEW_FRAGMENT_MALL".equals(FragmentShoppingMall.this.pageFrom)) {
                    WebViewUtil.toWebViewActivity(url, mContext);
                } else {
                    webView_Config_Manager.webviewSyncCookie(url, mWebView);
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtils.info(initTag() + "---onPageFinished--url:" + s);
                synchronized (this) {
                    // The null check skips the call once destroyWebView has cleared mWebView.
                    if (null != mWebView) {
                        mWebView.getSettings().setBlockNetworkImage(false);
                    }
                }
                // Decides between page and retry view from serverConnect, which an earlier error
                // callback may have set to 0.
                errorView();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtils.info(initTag() + "---onPageStarted--url:" + s);
                // The empty view covers the page with a loading state until errorView hides it,
                // either at page finish or at progress 100.
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtils.error(initTag() + "---onReceivedError--errorCode:" + description);
                // This older callback marks any error as a failed load, unlike the request-based
                // overload below, which reacts only to main-frame failures.
                serverConnect = 0;
                errorView();
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                LogUtils.error(initTag() + "---onReceivedHttpError--" + JsonUtils.toJson(webResourceResponse));
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            /**
             * 添加检测，加载失败显示错误界面
             * @param view
             * @param request
             * @param error
             */
            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.error(initTag() + "---onReceivedError--" + JsonUtils.toJson(error));
                // A failed sub-resource such as one image does not replace the page with the retry
                // view; only a failure of the page itself does.
                if (request.isForMainFrame()) {
                    serverConnect = 0;
                    errorView();
                }
            }
        });
        mWebView.setWebChromeClient(new ChromeClient());

        // Of the bridge callbacks, only callbackJsFun does anything: it loads the URL passed from
        // the page. All other callbacks are empty.
        js_manager.setCallFunJSListener(new JsInterface() {
            @Override
            public void callbackJsFun(String sWebUrl) {
                try {
                    if (null != mWebView && StringUtil.notEmpty(sWebUrl)) {
                        if (StringUtil.notEmpty(sWebUrl)) {
                            // The load is queued through post, and the null checks run again
                            // inside because the WebView may be destroyed before the runnable
                            // executes.
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (this) {
                                        if (null != mWebView && null != sWebUrl)
                                            mWebView.loadUrl(sWebUrl);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callJsShowDialog() {

            }

            @Override
            public void callJsDismissDialog() {

            }

            @Override
            public void callFinish() {

            }

            @Override
            public void callHttpPost(JsonObject param) {

            }

            @Override
            public void callHandler(int type) {

            }

            @Override
            public void callHandler(int type, String object) {

            }

            @Override
            public void callHandler(int type, Object object) {

            }

            @Override
            public void callStartActivityForResult(Intent intent) {

            }

            @Override
            public void callShareModelHandler(SharePublicAccountModel publicAccountModel_) {

            }

            @Override
            public void callHandler(int i, String s, String s1) {

            }

            @Override
            public void callHandler(int i, Intent intent) {

            }
        });
        loadPageUlr();
    }

    private void loadPageUlr() {
        // If the WebView was destroyed, initViewData rebuilds it, and that call itself ends in
        // loadPageUlr. The configuration and load below then run again for the same URL.
        if (mWebView == null) initViewData();

        // The config manager returns the WebView to use, so the field is reassigned. Cookies and
        // the JS interface are set for pageUrl before loadUrl.
        mWebView = webView_Config_Manager.getInstract().setWebViewConfig(mWebView, mContext);
        mWebView = webView_Config_Manager.getInstract().setCookie_JSInterface_Config(mWebView, pageUrl, js_manager);

        mWebView.loadUrl(pageUrl);
    }

    private void errorView() {
        // serverConnect 0 hides the page container and shows the retry button. Any other value
        // shows the page and hides the empty view.
        if (serverConnect == 0) {
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showRetry();
        } else {
            container.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickCallback() {
        // The flag is reset before reloading, so that the next finish or progress 100 shows the
        // page instead of the retry view.
        serverConnect = 1;
        loadPageUlr();
    }

    private void setFragmentTitle() {
        // Outside mall mode titleBar stays null and titleLayout is left untouched.
        if ("WEBVIEW_FRAGMENT_MALL".equals(pageFrom)) {
            titleBar = new MainPageTitleBar(mContext);
            titleLayout.setVisibility(View.VISIBLE);
            titleBar.getSerachView().setVisibility(View.GONE);
            titleLayout.addView(titleBar);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = DeviceUtil.dp2px(55);
            titleBar.setLayoutParams(lp);
            titleBar.setIdentitySwitchListener(this);
            // The selected company name is stored per account under the archive id followed by
            // "selected_organizaiton". A logged-in user sees that name; a visitor sees the mall
            // tab string and no title icon.
            String select_company_name = ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton", "");
            titleBar.setTitleAndFrom(isLogin() ? select_company_name : getString(R.string.tabhost_mall), "SEARCH_ALL_FROM_MALL");
            if (!isLogin())
                titleBar.setTitleIconVisible(false);
        }
    }

    /**
     * Returns a new list, leaving the input unchanged, with a type 2 "create organization" entry
     * placed first. For example, [A, B] becomes [create, A, B].
     */
    private List<Company> addOtherType(List<Company> datas) {
        List<Company> data = new ArrayList<>();
        data.addAll(datas);
        Company company = new Company();
        company.setType(2);
        company.setTitle("创建组织");
        data.add(0, company);
        return data;
    }

    @Override
    public void identitySwitch() {
        if (companyList == null) return;
        if (!isLogin()) return;
        String selected_company_name = ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton", "");
        // Falls back to "0" when nothing has been stored for this account.
        String selected_company_id = ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");
        // The switch popup appears only when there are at least two companies. With one or none, a
        // tap opens organization creation only if the title reads the create_organization string;
        // otherwise nothing happens.
        if (companyList.size() > 1) {
            UMengUtil.onEventClick(mContext, getString(R.string.home_service), "切换组织");
            CompanyPopupWindow popup = new CompanyPopupWindow(mContext, companyList, selected_company_name, false, selected_company_id);
            popup.setOnCompanySelectedListener(new CompanyPopupWindow.OnCompanySelectedListener() {
                @Override
                public void OnClick(Company selectCompany) {
                    switchUserIdentity(selectCompany);
                }
            });
            popup.showAt(titleBar);
        } else if (getString(R.string.create_organization).equals(titleBar.getTitle())) {
            UMengUtil.onEventClick(mContext, getString(R.string.home_service), "创建组织");
            startActivity(new Intent(mContext, CreateOrganizationActivity.class));
        }
    }

    private void switchUserIdentity(Company selectCompany_) {
        // The company is remembered before the request because networkCallBack persists and
        // broadcasts selectCompany only after the server accepts the switch.
        if (selectCompany_.getType() == 2) return;//创建组织项，不需要走此方法
        selectCompany = selectCompany_;
        reportSelectedOrg(selectCompany_.getId());
    }

    /**
     * The WebView is detached from the container before being destroyed, and the field is nulled
     * so that the null checks elsewhere skip it and loadPageUlr can rebuild it.
     */
    protected void destroyWebView() {
        synchronized (this) {
            if (null != container) {
                container.removeView(mWebView);
            }
            if (null != mWebView) {
                mWebView.stopLoading();
                mWebView.clearHistory();
                mWebView.removeAllViews();
                mWebView.destroy();

                mWebView = null;
            }
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            // Supplies an empty full-size frame as the view shown while a video loads.
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 % the progress bar hides and errorView runs, so the page or retry view is
            // settled here as well as in onPageFinished.
            if (newProgress == 100) {
                errorView();
                progress_bar.setVisibility(View.GONE);
            } else {
                progress_bar.setVisibility(View.VISIBLE);
                progress_bar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Code 100 matches the request sent by reportSelectedOrg. A nonzero r shows the server
        // message m and keeps the previous selection.
        if (msg.requestCode == 100) {
            IResponse response = msg.result;
            if (response.r != 0) {
                ToastUtil.showToastShort(response.m);
                return;
            }
            if (selectCompany == null) return;
            ShareUtilService.setString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton", selectCompany.getTitle());
            // A type 0 company is stored with id "0"; any other type stores its real id. For
            // example, a company with type 1 and id "57" is stored as "57".
            ShareUtilService.setString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", selectCompany.getType() == 0 ? "0" : selectCompany.getId());

            CompanyChangeEvent event = new CompanyChangeEvent();
            event.setSelectCompany(selectCompany);
            EventBus.getDefault().post(event);

            MainActivityEvent mainEvent;
            // A type 0 selection posts switchUserIdentity; any other type posts
            // switchCompanyIdentity.
            EventBus.getDefault().post(mainEvent = new MainActivityEvent("", "", new Date(), 1, selectCompany.getType() == 0 ? MainActivityEvent.MainActivityEventType.switchUserIdentity : MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
        }
    }

    @Override
    public void onDestroy() {
        // The JS manager is released before the WebView it is bound to is destroyed.
        if (js_manager != null) js_manager.onDestroy();
        destroyWebView();
        super.onDestroy();
    }


    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void webViewLoadUrl(String url) {
        // Ignored when the URL is null or empty, or when the WebView has already been destroyed.
        if (mWebView != null && !TextUtils.isEmpty(url))
            mWebView.loadUrl(url);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    public void reportSelectedOrg(String selectId) {
        JsonObject param = new JsonObject();
        param.addProperty("companyId", selectId);
        // Posted with request code 100 and a progress text; the reply arrives in networkCallBack.
        httpPost(100, "正在切换...", IDataManager.getIRequest("103046", 1, param, null));
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.info(initTag() + "---onStart--");
        // Each onStart reloads the current page if the WebView exists.
        if (mWebView != null) mWebView.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 1000 ms the delayed runnable clears this flag again, which limits how long
        // onHiddenChanged skips reloading.
        isResume = true;
        head_bg.setBackgroundResource(SkinManger.getInstance().getMainHeadBackgroundImage());
        SkinManger.getInstance().setMainTitleBar(titleBar);
        // Pushes the content below the status bar, using that bar's height.
        setMarinTop(contentView, DeviceUtil.getStatusBarHeight());
        head_bg.postDelayed(new Runnable() {
            @Override
            public void run() {
                isResume = false;
            }
        }, 1000);
    }

    /**
     * 切换皮肤，Resume时才去设置状态栏高度
     *
     * @param view v
     * @param top  top
     */
    public void setMarinTop(View view, int top) {
        // Applies only on Lollipop and later. The view must sit in a RelativeLayout, because its
        // layout params are cast to RelativeLayout.LayoutParams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = top;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.info(initTag() + "---onHiddenChanged---hidden:" + hidden);
        // Reloads when the fragment is shown again, except within the first second after onResume.
        if (!hidden && null != mWebView && !isResume) {
            mWebView.reload();
        }
    }

    /*************************************EVENTBUS*************************************/

    //更新公司列表
    public void onEventMainThread(CompanyListUpdateEvent event) {
        this.companyList = event.getCompanyList();
        // A null or empty list hides the switch icon and titles the bar "商城". Otherwise the first
        // company becomes the title, and the icon shows only for two or more companies. For
        // example, a single company gives a title with no icon.
        if (companyList == null || companyList.size() == 0) {
            titleBar.setTitleIconVisible(false);
            titleBar.setTitleAndFrom("商城", "SEARCH_ALL_FROM_MALL");
            return;
        }
        Company firstCompany = companyList.get(0);
        titleBar.setTitleAndFrom(firstCompany.getTitle(), "SEARCH_ALL_FROM_MALL");
        titleBar.setTitleIconVisible(companyList.size() > 1);
    }


    //切换公司（头部切换，刷新页面）
    public void onEventMainThread(CompanyChangeEvent event) {
        if (event.getSelectCompany() == null) {
            return;
        }
        Company selectCompany = event.getSelectCompany();
        LogUtils.info(initTag() + "---onEventMainThread--" + selectCompany.getTitle());
        // A type 2 "create organization" item is not a real company, so it changes neither the
        // list nor the page.
        if (selectCompany.getType() == 2) {
            return;
        }
        List<Company> companies = new ArrayList<>();
        Company typeZeroCompany = null;
        // Reorders the list so the selected company comes first, any type 0 company that is not
        // selected comes second, and the rest keep their order. For example, selecting B in
        // [P(type 0), A, B, C] gives [B] then [B, A, C], and inserting P at index 1 gives [B, P,
        // A, C].
        for (int i = 0; i < companyList.size(); i++) {
            if (selectCompany.getId().equals(companyList.get(i).getId())) {
                companies.add(0, companyList.get(i));
            } else {
                if (companyList.get(i).getType() == 0) {
                    typeZeroCompany = companyList.get(i);
                } else {
                    companies.add(companyList.get(i));
                }
            }
        }
        if (typeZeroCompany != null) {
            companies.add(1, typeZeroCompany);
        }

        companyList = companies;
        Company firstCompany = companyList.get(0);
        titleBar.setTitleAndFrom(firstCompany.getTitle(), "SEARCH_ALL_FROM_MALL");

        // The URL is read again before reloading, so the page reflects the newly selected company
        // if getMallUrl now returns a different address.
        pageUrl = IndustryUtil.getMallUrl();
        loadPageUlr();
    }

    /**
     * 登入登出事件
     *
     * @param msgEvent m
     */
    public void onEventMainThread(LoginMsgEvent msgEvent) {
        // Only event types 999 and 1000 reload the page; other login events are ignored.
        if (msgEvent.type == 999 || msgEvent.type == 1000) {
            pageUrl = IndustryUtil.getMallUrl();
            loadPageUlr();
        }
    }

    //通知信息
    public void onEventMainThread(WebViewFragmentEvent event) {
        LogUtils.info(initTag() + "--onEventMainThread--" + event.type);
        // Only event type 2 reloads the page.
        if (event.type == 2) {
            pageUrl = IndustryUtil.getMallUrl();
            loadPageUlr();
        }
    }

    //公司信息变化后重新请求公司列表
    public void onEventMainThread(CompanyMsgEvent msgEvent) {
        // Type 5 requests the company list again; the other types are ignored.
        if (msgEvent.type == 5) {
            CompanyManager.getInstance().requestCompanies(getActivity());
        }
    }
}
