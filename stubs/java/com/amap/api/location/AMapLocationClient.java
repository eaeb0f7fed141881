package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in of AMap's location client (the real one needs the device's GPS and network location and
 * AMap's servers). The device's position is a setting: -Dstub.location=
 * "lat,lon[,province,city,district,address,adCode]", or {@link #setPosition} from a test. Each start
 * reports it to the listener on the main thread (error 12 while no position is set); unless the
 * option asks for one fix, it reports again every interval until stopped. A new position is
 * reported at once to the clients that are started, as a moving device's next fix.
 */
public class AMapLocationClient {
    private static String[] position;
    private static boolean positionRead;
    /** The clients started and not stopped: they hear of a new position. */
    private static final java.util.Set<AMapLocationClient> listening = new java.util.HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) return;
            listener.onLocationChanged(currentLocation());
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            } else {
                stopLocation();
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /** Sets the device's position: latitude, longitude, then optionally province, city, district, address, adCode. */
    public static synchronized void setPosition(String... fields) {
        position = fields == null || fields.length < 2 ? null : fields;
        positionRead = true;
        for (AMapLocationClient client : new java.util.ArrayList<>(listening)) {
            if (client.handler.hasCallbacks(client.report)) {
                client.startLocation();
            } else {
                listening.remove(client); // its reports ended with the looper that ran them
            }
        }
    }

    private static synchronized String[] position() {
        if (!positionRead) {
            String setting = System.getProperty("stub.location");
            position = setting == null || setting.trim().isEmpty() ? null : setting.split(",");
            positionRead = true;
        }
        return position;
    }

    private static String field(String[] p, int i) {
        return p.length > i ? p[i].trim() : "";
    }

    /** The device's position as a fix, or error 12 (no location) while none is set. */
    public static AMapLocation currentLocation() {
        String[] p = position();
        AMapLocation location = new AMapLocation("lbs");
        Bundle extras = new Bundle();
        if (p == null) {
            location.setErrorCode(12);
            location.setErrorInfo("缺少定位权限或无法获取位置");
        } else {
            location.setLatitude(Double.parseDouble(field(p, 0)));
            location.setLongitude(Double.parseDouble(field(p, 1)));
            location.setProvince(field(p, 2));
            location.setCity(field(p, 3));
            location.setDistrict(field(p, 4));
            location.setAddress(field(p, 5));
            location.setAdCode(field(p, 6));
            location.setLocationType(1);
            location.setErrorCode(0);
            location.setErrorInfo("success");
        }
        extras.putInt("errorCode", location.getErrorCode());
        extras.putString("errorInfo", location.getErrorInfo());
        extras.putInt("locationType", location.getLocationType());
        location.setExtras(extras);
        return location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
        synchronized (AMapLocationClient.class) {
            listening.add(this);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
        synchronized (AMapLocationClient.class) {
            listening.remove(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
