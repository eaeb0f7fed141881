// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.info.VersionInfo), not served by any registry.
package com.mimero.smartvusactivitykit.view.info;

/**
 * The kit's version, shown in the probe screen's title.
 */
public class VersionInfo {

    public static String getVersionName() {
        return "1.0.0";
    }
}
