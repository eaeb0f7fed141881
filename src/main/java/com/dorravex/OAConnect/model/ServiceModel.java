/*
 * A serializable service entry read through public fields only. Its version is a float and its
 * level an int, both 0 until set.
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class ServiceModel implements Serializable {

    public String imgRate = "";
    public boolean isLogin;
    public boolean isNative;
    public String serviceDesp = "";
    public String serviceIcon = "";
    public String serviceId = "";
    public int serviceLevel;
    public String serviceName = "";
    public String serviceType = "";
    public String serviceUrl = "";
    public float serviceVersion;
}
