/*
 * Contract for presenters that load a URL into a View-typed web view and expose that view.
 */
package com.dorravex.OAConnect.webbrowse.webinterface;

import android.view.View;

/**
 * <p>description：WebView基础功能 </p>
 */

public interface IWebViewPresenter<T extends View> {

    void webViewLoadUrl(String url);

    T getWebView();

}
