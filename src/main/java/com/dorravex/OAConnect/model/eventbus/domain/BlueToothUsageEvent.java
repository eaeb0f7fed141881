package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Tells the device screens which Bluetooth device code is in use.
 */
public class BlueToothUsageEvent {

    private final String deviceCode;

    public BlueToothUsageEvent(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
