/*
 * A serializable set of display strings: color, data, icon, tips, type, unit and url, all starting
 * as "".
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class PigInfoModel implements Serializable {

    public String color = "";
    public String data = "";
    public String icon = "";
    public String tips = "";
    public String type = "";
    public String unit = "";
    public String url = "";
}
