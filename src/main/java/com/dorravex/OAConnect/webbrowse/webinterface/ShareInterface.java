/*
 * Declares sharing hooks: one takes JSON parameters; two overloads take scene, title, description
 * and URL, plus a type or a type and file name.
 */
package com.dorravex.OAConnect.webbrowse.webinterface;

import com.google.gson.JsonObject;

/**
 * <p>description：分享接口 </p>
 */

public interface ShareInterface {

     void callShareHttpPost(final JsonObject parms);

     void sendShareHandler(int sendScene, String title, String description, String urlStr, int shareType);

     void sendShareHandler(int sendScene, String title, String description, String urlStr,int desType, String fileName);

}
