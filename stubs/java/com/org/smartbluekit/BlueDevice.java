// Stand-in for the smartbluekit vendor library (com.org.smartbluekit.BlueDevice), not served by any registry.
package com.org.smartbluekit;

/**
 * A back fat meter ("BFM" in its type) or an ear tag reader ("LET" in its type), known by its
 * MAC address.
 */
public class BlueDevice {

    private String deviceMAC;
    private String deviceType;

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
