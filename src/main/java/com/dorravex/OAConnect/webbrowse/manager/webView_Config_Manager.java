/*
 * Configures X5 and system WebViews for the app's pages. It sets up the view settings and cache
 * mode, a versioned user agent, the "oatongJSBridge" interface for internal or local pages, and
 * login cookies copied into the WebView cookie store. Each WebView type has its own overloads,
 * which follow the same steps. With X5, setWebViewConfig has to run before
 * setCookie_JSInterface_Config, because it ends by removing every cookie, including those
 * webviewSyncCookie wrote.
 */
package com.dorravex.OAConnect.webbrowse.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.manager.CookieStore;
import app.manager.LoginManager;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.CommonConstants;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.TencentWebViewJSManager;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.util.UrlUtil;

/**
 * 功  能：webView 初始化设置
 */
@SuppressLint("SetJavaScriptEnabled")
public class webView_Config_Manager extends BaseDao {
  private static webView_Config_Manager instract;

  /**
   * Each call builds a new instance and overwrites the stored one, so callers do not share an
   * instance through this method.
   */
  public static webView_Config_Manager getInstract() {
    instract = new webView_Config_Manager();
    return instract;
  }

  /**********************************腾讯X5**************************************/

  /**
   * 设置cookie 用于身份认证
   *
   * @param url    当前页面的地址
   * @param webVew 腾讯x5的WebView
   */
  public static void webviewSyncCookie(String url, com.tencent.smtt.sdk.WebView webVew) {


    // The stored login cookie string is the only source. When it is empty, or the view is null,
    // nothing is written, not even companyId.
    String cookieString_LocalFromLogin = CookieStore.getInstance().loadCookie();
    if (!TextUtils.isEmpty(cookieString_LocalFromLogin) && webVew != null) {

      // Before Lollipop, the CookieSyncManager has to exist before cookies are set and synced.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(AppContext.getApplication());
      }

      com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();

      cookieManager.setAcceptCookie(true);

      // Third-party cookies are allowed for this view, so requests it makes to other hosts can
      // still carry them.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cookieManager.setAcceptThirdPartyCookies(webVew, true);
      }

      //解析cookie
      String[] cookieString_list = cookieString_LocalFromLogin.split(",");

      //注册不同域名下的cookie
      for (int j = 0; j < UrlUtil.cookieDomains.length; j++) {
        // Every cookie is written once for each domain in UrlUtil.cookieDomains. For example, a
        // stored "a=1,b=2" with two domains gives four setCookie calls, plus one companyId cookie
        // per domain when the user is logged in.
        for (String cookieString : cookieString_list) {
          //解析cookie_name
          String[] tempArray = cookieString.split("=");
          String location_cookie = "";
          // Only the text before the first "=" and between the first and second "=" is kept, so
          // "t=x=y" becomes "t=x". The cookie covers the whole domain with path "/".
          location_cookie = tempArray[0] + "=" + tempArray[1] + ";domain=" + UrlUtil.cookieDomains[j] + ";path=/";
          // replaceFirst takes a regular expression, so "." drops the first character of any kind.
          // For example, ".a.com" becomes "a.com" as the URL argument, while the cookie keeps
          // ".a.com" as its domain.
          cookieManager.setCookie(UrlUtil.cookieDomains[j].replaceFirst(".", ""), location_cookie);

        }

        //登录后写入companyId
        if (LoginManager.newInstance(GlobalApplication.globalContext).isLoggedIn()) {

          // The key is the archive id plus a fixed suffix. When nothing is stored, the default "0"
          // is used, so companyId=0 is written.
          String companyId=ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");
          LogUtils.info("webView_Config_Manager---companyId:" + companyId + ";domain:" + UrlUtil.cookieDomains[j]);
          if(!TextUtils.isEmpty(companyId)) {
            String cookie_location_companyId = ("companyId=" + companyId + ";domain=" + UrlUtil.cookieDomains[j] + ";path=/");
            cookieManager.setCookie(UrlUtil.cookieDomains[j].replaceFirst(".", ""), cookie_location_companyId);

          }
        }

        // Cookies are pushed to storage once per domain: sync before Lollipop, flush from Lollipop
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
        } else {
          cookieManager.flush();
        }

      }

      // Logs only whether a cookie now exists for the page URL, not its value.
      LogUtils.info("WebViewUtil--webviewSyncCookie----x5cookie set:" + !TextUtils.isEmpty(cookieManager.getCookie(url)));
    }


  }

  /**
   * 功 能: 设置cookie 用于身份认证
   *
   * @param webVew 腾讯x5的WebView
   */
  public com.tencent.smtt.sdk.WebView setCookie_JSInterface_Config(
    com.tencent.smtt.sdk.WebView webVew, String url, TencentWebViewJSManager tencntjs_Manager) {

    // Without a bridge object or a URL, the view is returned untouched: no bridge and no cookies.
    if (tencntjs_Manager == null || TextUtils.isEmpty(url)) {
      return webVew;
    }

    // Only internal domains, local files under fileUriRoot and the bundled jssdk demo page get the
    // bridge and the login cookies; any other URL gets neither.
    if (UrlUtil.isInternalDomain(url) || url.startsWith(CommonConstants.fileUriRoot) || "file:///android_asset/jssdk/demo.html".equals(url)) {
      //如果是支持JS调用的域名
      webVew.addJavascriptInterface(tencntjs_Manager, "oatongJSBridge");

      webviewSyncCookie(url, webVew);
      // After the bridge is added, these three named interfaces are removed from the view.
      webVew.removeJavascriptInterface("searchBoxJavaBridge_");
      webVew.removeJavascriptInterface("accessibility");
      webVew.removeJavascriptInterface("accessibilityTraversal");
    } else {
      LogUtils.info(initTag() + "---非内部域名--- 不设置cookie和js回调 ");
    }

    // Logged for every URL, including external ones that received no cookies.
    LogUtils.info("x5Cookie--setCookie_JSInterface_Config set:" + !TextUtils.isEmpty(com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(url)));
    return webVew;
  }

  public com.tencent.smtt.sdk.WebView setWebViewConfig(com.tencent.smtt.sdk.WebView webVew, Context context) {

    // JavaScript is turned on for every page, not only the internal ones that get the bridge.
    webVew.getSettings().setJavaScriptEnabled(true);
    webVew.getSettings().setBuiltInZoomControls(true);
    // 保持当前的混合内容模式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webVew.getSettings().setMixedContentMode(webVew.getSettings().getMixedContentMode());
    }
    // Build.VERSION.SDK is the API level as a string, parsed here. From level 14 on, the zoom
    // buttons are hidden while pinch zoom stays on.
    if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
      webVew.getSettings().setDisplayZoomControls(false);
    }
    final String _userAgent = webVew.getSettings().getUserAgentString();
    // 已带有ticketCookie标识时不再追加版本前缀
    if (!_userAgent.contains("ticketCookie")) {
      // The result is the app version, a slash, then the old agent, as in "<version>/<old agent>".
      // Unless the agent contains "ticketCookie", every call adds another prefix.
      webVew.getSettings().setUserAgentString(StringUtil.getAppVersion() + "/" + _userAgent);
    }
    webVew.getSettings().setSupportZoom(true);
    webVew.getSettings().setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);
    // Network images stay blocked after this method; they load only if other code later clears
    // this flag.
    webVew.getSettings().setBlockNetworkImage(true);
    webVew.getSettings().setDomStorageEnabled(true);
    // The application cache is capped at 8 MB (8 × 1024 × 1024 bytes) and stored in the app's
    // cache directory.
    webVew.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
    String appCacheDir = context.getCacheDir().getAbsolutePath();
    webVew.getSettings().setAppCachePath(appCacheDir);
    webVew.getSettings().setAllowFileAccess(true);
    webVew.getSettings().setAppCacheEnabled(true);
    webVew.getSettings().setDatabaseEnabled(true);


    // The mode is chosen once, when the view is configured; a later change in connectivity does
    // not switch it.
    if (NetworkState.getInstance().isConnected()) {
      //LOAD_DEFAULT// 根据cache-control决定是否从网络上取数据。
      //LOAD_CACHE_ELSE_NETWORK// 优先使用缓存，没有缓存时从网络获取数据
      webVew.getSettings().setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT);
    } else {
      webVew.getSettings().setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    webVew.getSettings().setUseWideViewPort(true); // 关键点

    // Together with the wide view port, pages are laid out at their viewport width and then zoomed
    // out to fit the screen.
    webVew.getSettings().setLoadWithOverviewMode(true);

    LogUtils.info("userAgent------" + webVew.getSettings().getUserAgentString());
    com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    // Every cookie is cleared here, session cookies included, so login cookies must be synced
    // after this call.
    cookieManager.removeSessionCookie();
    cookieManager.removeAllCookie();
    return webVew;
  }

  /**********************************腾讯X5**************************************/


  /**********************************android系统WebView **************************************/

  /**
   * 功 能: 设置cookie 用于身份认证
   *
   * @param webVew 系统WebView
   */
  public WebView setCookie_JSInterface_Config(
    WebView webVew, String url, TencentWebViewJSManager tencntjs_Manager) {

    // Same checks as the X5 overload: without a bridge object or a URL, the view is returned
    // unchanged.
    if (tencntjs_Manager == null || TextUtils.isEmpty(url)) {
      return webVew;
    }

    // The same three kinds of URL as in the X5 overload get the bridge and cookies. Unlike the X5
    // overload, this one logs no cookie state at the end, and its setWebViewConfig clears no
    // cookies.
    if (UrlUtil.isInternalDomain(url) || url.startsWith(CommonConstants.fileUriRoot) ||  "file:///android_asset/jssdk/demo.html".equals(url)) {
      webVew.addJavascriptInterface(tencntjs_Manager, "oatongJSBridge");

      webviewSyncCookie(url, webVew);
      webVew.removeJavascriptInterface("searchBoxJavaBridge_");
      webVew.removeJavascriptInterface("accessibility");
      webVew.removeJavascriptInterface("accessibilityTraversal");
    } else {
      LogUtils.info(initTag() + "---非内部域名--- 不设置cookie和js回调 ");
    }
    return webVew;
  }

  public WebView setWebViewConfig(WebView webVew, Context context) {

    webVew.getSettings().setJavaScriptEnabled(true);
    webVew.getSettings().setBuiltInZoomControls(true);
    // 默认为 MIXED_CONTENT_NEVER_ALLOW
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
      // instead of blocking all of them.
      webVew.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
      webVew.getSettings().setDisplayZoomControls(false);
    }
    // The app version is prepended on every call, with no "ticketCookie" check, so configuring one
    // view twice doubles the prefix.
    webVew.getSettings().setUserAgentString(StringUtil.getAppVersion() + "/" + webVew.getSettings().getUserAgentString());
    webVew.getSettings().setSupportZoom(true);
    webVew.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    webVew.getSettings().setBlockNetworkImage(true);
    webVew.getSettings().setDomStorageEnabled(true);
    webVew.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
    String appCacheDir = context.getCacheDir().getAbsolutePath();
    webVew.getSettings().setAppCachePath(appCacheDir);
    webVew.getSettings().setAllowFileAccess(true);
    webVew.getSettings().setAppCacheEnabled(true);
    webVew.getSettings().setDatabaseEnabled(true);


    if (NetworkState.getInstance().isConnected()) {
      //LOAD_DEFAULT// 根据cache-control决定是否从网络上取数据。
      //LOAD_CACHE_ELSE_NETWORK// 优先使用缓存，没有缓存时从网络获取数据
      webVew.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    } else {
      webVew.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    webVew.getSettings().setUseWideViewPort(true); // 关键点

    webVew.getSettings().setLoadWithOverviewMode(true);

      LogUtils.info("userAgent------" + webVew.getSettings().getUserAgentString());
    return webVew;
  }

  /**
   * WebView同步cookie 供WebViewActivity同步cookie
   *
   * @param url    当前页面的地址
   * @param webVew WebView
   */
  public static void webviewSyncCookie(String url, WebView webVew) {

    // Mirrors the X5 webviewSyncCookie using the platform CookieManager; the stored string is
    // parsed and written per domain in the same way.
    String cookieString_LocalFromLogin = CookieStore.getInstance().loadCookie();
    if (!TextUtils.isEmpty(cookieString_LocalFromLogin) && webVew != null) {

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        CookieSyncManager.createInstance(AppContext.getApplication());
      }

      CookieManager cookieManager = CookieManager.getInstance();

      cookieManager.setAcceptCookie(true);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cookieManager.setAcceptThirdPartyCookies(webVew, true);
      }

      //解析cookie
      String[] cookieString_list = cookieString_LocalFromLogin.split(",");

      //注册不同域名下的cookie
      for (int j = 0; j < UrlUtil.cookieDomains.length; j++) {
        for (String cookieString : cookieString_list) {
          //解析cookie_name
          String[] tempArray = cookieString.split("=");
          String location_cookie = "";
          location_cookie = tempArray[0] + "=" + tempArray[1] + ";domain=" + UrlUtil.cookieDomains[j] + ";path=/";
          cookieManager.setCookie(UrlUtil.cookieDomains[j].replaceFirst(".", ""), location_cookie);

        }

        //登录后写入companyId
        if (LoginManager.newInstance(GlobalApplication.globalContext).isLoggedIn()) {

          // Unlike the X5 version, the chosen companyId is not logged.
          String companyId=ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");

          if(!TextUtils.isEmpty(companyId)) {
            String cookie_location_companyId = ("companyId=" + companyId + ";domain=" + UrlUtil.cookieDomains[j] + ";path=/");
            cookieManager.setCookie(UrlUtil.cookieDomains[j].replaceFirst(".", ""), cookie_location_companyId);

          }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.getInstance().sync();
        } else {
          cookieManager.flush();
        }

      }

      LogUtils.info("WebViewUtil--webviewSyncCookie1----cookie set:" + !TextUtils.isEmpty(cookieManager.getCookie(url)));
    }

  }
  /**********************************android系统WebView **************************************/


}
