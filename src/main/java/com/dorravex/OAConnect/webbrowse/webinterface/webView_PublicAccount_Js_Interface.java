/*
 * Declares callbacks that take a public account's id, name and icon, callbacks that receive user
 * or account info strings, and a no-argument jsWebId.
 */
package com.dorravex.OAConnect.webbrowse.webinterface;

public interface webView_PublicAccount_Js_Interface {

    void jsWebToRecordChatPublic(String publicId, String publicName, String publicIcon);

    void jsWebToInfoChatPublic(String publicId, String publicName, String publicIcon);

     void jsUserinfo(String userInfo);

     void jsWebId();

     void jsPublicAccountinfo(String publicAccountInfo);
}
