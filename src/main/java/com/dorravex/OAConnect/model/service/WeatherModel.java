/*
 * A Serializable set of eleven public string fields, each empty until assigned; with no methods,
 * readers use the fields directly.
 */
package com.dorravex.OAConnect.model.service;

import java.io.Serializable;

public class WeatherModel implements Serializable {

    public String city = "";
    public String date = "";
    public String dir = "";
    public String district = "";
    public String max = "";
    public String min = "";
    public String pres = "";
    public String sc = "";
    public String tmp = "";
    public String txt = "";
    public String week = "";
}
