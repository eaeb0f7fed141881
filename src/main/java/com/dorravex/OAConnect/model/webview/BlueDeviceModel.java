/*
 * Carries one Bluetooth device's connection flag and four text values between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order: a byte for the
 * flag, then data, deviceCode, mac and type. A Parcel is read back strictly in sequence, so a
 * change to one side alone shifts every later value. Identity rests on mac alone, so hash sets and
 * List.contains treat a new reading from the same device as the same entry.
 */
package com.dorravex.OAConnect.model.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A Bluetooth device found or connected for a web page (caliper, back-fat meter, ear-tag reader).
 */
public class BlueDeviceModel implements Parcelable {

    public boolean connectState;
    public String data = "";
    public String deviceCode = "";
    public String mac = "";
    public String type = "";

    public BlueDeviceModel() {
    }

    protected BlueDeviceModel(Parcel in) {
        // Any nonzero byte reads back as connected.
        connectState = in.readByte() != 0;
        // Strings come back as written, so a null that was written replaces the empty default.
        data = in.readString();
        deviceCode = in.readString();
        mac = in.readString();
        type = in.readString();
    }

    public static final Creator<BlueDeviceModel> CREATOR = new Creator<BlueDeviceModel>() {
        @Override
        public BlueDeviceModel createFromParcel(Parcel in) {
            return new BlueDeviceModel(in);
        }

        @Override
        public BlueDeviceModel[] newArray(int size) {
            return new BlueDeviceModel[size];
        }
    };

    public String getData() {
        return data;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getMac() {
        return mac;
    }

    public String getType() {
        return type;
    }

    public boolean isConnectState() {
        return connectState;
    }

    public void setConnectState(boolean connectState) {
        this.connectState = connectState;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** One device: equal by MAC, whatever its state or reading. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlueDeviceModel && Objects.equals(mac, ((BlueDeviceModel) o).mac);
    }

    @Override
    public int hashCode() {
        // Hashes mac only, to match equals; a null mac hashes to 0, and two devices whose mac is
        // null count as equal.
        return Objects.hashCode(mac);
    }

    @Override
    public int describeContents() {
        // 0, since the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (connectState ? 1 : 0));
        dest.writeString(data);
        dest.writeString(deviceCode);
        dest.writeString(mac);
        dest.writeString(type);
    }
}
