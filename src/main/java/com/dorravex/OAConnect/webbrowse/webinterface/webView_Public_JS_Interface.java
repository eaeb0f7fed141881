/*
 * Declares two callbacks, one taking a token string and one with no arguments.
 */
package com.dorravex.OAConnect.webbrowse.webinterface;

public interface webView_Public_JS_Interface {

    void jsZntLogOut(String token);

    void jsBack();

}
