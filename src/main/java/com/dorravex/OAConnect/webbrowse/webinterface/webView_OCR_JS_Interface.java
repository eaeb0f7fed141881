/*
 * Declares three no-argument callbacks for a scanning web page: rescan, login and logout.
 */
package com.dorravex.OAConnect.webbrowse.webinterface;

/**
 * <p>description：WebView扫描项目与原生交互接口 </p>
 */

public interface webView_OCR_JS_Interface {

    void jsRescan();

    void jsLogin();

    void jsLogout();

}
