// Stand-in for the SmartVUS ultrasound kit's probe (com.mimero.smartvusactivitykit.view.info), not served by any registry: a device.
package com.mimero.smartvusactivitykit.view.info;

/**
 * The probe the screen shows, known by the name of the WiFi network it opens.
 */
public class ProbeInfo {

    public final String ssid;

    public ProbeInfo(String ssid) {
        this.ssid = ssid;
    }
}
