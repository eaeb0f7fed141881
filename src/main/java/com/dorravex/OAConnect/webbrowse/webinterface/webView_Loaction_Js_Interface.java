/*
 * Declares three location callbacks keyed by a name string, one of which also receives an Android
 * Handler.
 */
package com.dorravex.OAConnect.webbrowse.webinterface;

import android.os.Handler;

public interface webView_Loaction_Js_Interface {

    void getLocationAddre(String name);

    void getLocation(String name, Handler handler);

    void getLocationLat_Lng(String name);
}
