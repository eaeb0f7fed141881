/*
 * Applies one fixed set of WebView options for a BaseWebViewActivity: JavaScript and DOM storage
 * on, zoom allowed with the on-screen controls hidden, file access off, a prefixed user agent, and
 * an app cache in the activity's cache directory. The cache mode is picked from the network state
 * at the moment configure runs.
 */
package com.solvotro.base.web.bridge;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.web.BaseWebViewActivity;

/**
 * @class describe WebView配置选项
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewSettings extends BaseDao {
    private static WebViewSettings instance;

    /**
     * Each call builds a new instance and overwrites the static field, so callers never share one
     * object across calls.
     */
    public static WebViewSettings getInstract() {
        instance = new WebViewSettings();
        return instance;
    }

    /**
     * 配置信息
     */
    public void configure(WebView webView, BaseWebViewActivity mContext) {
        //启用JavaScript特性
        webView.getSettings().setJavaScriptEnabled(true);
        //支持缩放控制
        webView.getSettings().setBuiltInZoomControls(true);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        //允许在HTTPS 里面使用HTTP 图片、媒体等被动内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //隐蔽放大控件
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 14) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        //设置UA
        webView.getSettings().setUserAgentString(mContext.getAgentName() + "/" + webView.getSettings().getUserAgentString());
        //网页支持缩放
        webView.getSettings().setSupportZoom(true);
        //提高渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //阻塞网络图片加载
        webView.getSettings().setBlockNetworkImage(true);
        //设置DOM存储状态
        webView.getSettings().setDomStorageEnabled(true);
        //缓存
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // The app cache, capped above at 1024 * 1024 * 8 = 8,388,608 bytes, is stored directly in
        // the activity's cache directory.
        String cachePath = mContext.getCacheDir().getAbsolutePath();
        //设置缓存路径
        webView.getSettings().setAppCachePath(cachePath);
        //禁止访问文件
        webView.getSettings().setAllowFileAccess(false);
        //允许有缓存
        webView.getSettings().setAppCacheEnabled(true);
        
        // Online, pages load normally; offline, cached copies are used even when stale, and the
        // network is tried only when no copy exists. The choice holds until configure is called
        // again.
        if (NetworkState.getInstance().isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        LogUtils.info(initTag() + "--userAgent------" + webView.getSettings().getUserAgentString());
    }

    public void onPageLoaded(WebView mWebView, String url) {
    }
}
