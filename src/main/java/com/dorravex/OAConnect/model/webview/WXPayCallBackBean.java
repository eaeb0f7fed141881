/*
 * A Serializable bundle of four public string fields, each starting empty and accessed directly.
 */
package com.dorravex.OAConnect.model.webview;

import java.io.Serializable;

public class WXPayCallBackBean implements Serializable {

    public String appid = "";
    public String fun = "";
    public String partnerid = "";
    public String prepayid = "";
}
