/*
 * Obtains a single device location through the AMap location SDK and reports it to a
 * caller-supplied Handler as message 10002. getLocation records the handler and a function name,
 * then starts a one-shot location client, creating it on first use, which calls back
 * onLocationChanged. Success and failure replies both carry r, m and f keys in the message data.
 * The handler and name live in shared fields, so a later getLocation call redirects the reply of
 * an earlier one still in flight. stopLocation destroys the client so the next request builds a
 * fresh one.
 */
package com.dorravex.OAConnect.webbrowse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 高德API
 */
public class AMapJsManager implements AMapLocationListener {

    /**
     * Lazily created with double-checked locking in getInstance.
     */
    private static AMapJsManager instance;

    private Handler handle;

    private String funName = "";

    //声明AMapLocationClient类对象
    private AMapLocationClient aMapLocationClient = null;


    private AMapJsManager() {

    }

    public static AMapJsManager getInstance() {
        if (instance == null) {
            synchronized (AMapJsManager.class) {
                if (instance == null) {
                    instance = new AMapJsManager();
                }
            }
        }
        return instance;

    }

    /**
     * Builds a failure-style reply: m and error both hold the message, and r and errorCode both
     * hold the code, so r=0 gives errorCode "0".
     */
    private void sendHandler(int r, String m, String f) {
        Bundle b = new Bundle();
        b.putString("m", m);
        b.putInt("r", r);
        b.putString("f", f);
        b.putString("error", m);
        b.putString("errorCode", r + "");
        Message message = handle.obtainMessage();
        message.what = 10002;
        message.setData(b);
        handle.sendMessage(message);
    }

    /**
     * Same as the two-argument form with an empty function name.
     */
    public void getLocation(Handler h) {
        getLocation(h, "");
    }

    public void getLocation(Handler h, String functionName) {
        handle = h;
        funName = functionName;
        //高德定位
        if (NetworkState.getInstance().isConnected()) {
            FragmentActivity activity = AppContext.getConfig().getCurrentActivity();

            // These privacy calls run on every request, before the client is constructed.
            AMapLocationClient.updatePrivacyShow(activity, true, true);

            AMapLocationClient.updatePrivacyAgree(activity, true);
            // The client is configured once; later requests reuse its options and only restart it.
            if (aMapLocationClient == null) {
                try {
                    //初始化定位
                    aMapLocationClient = new AMapLocationClient(GlobalApplication.globalContext);

                    //初始化AMapLocationClientOption对象
                    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                    //初始化定位参数
                    //设置定位回调监听
                    aMapLocationClient.setLocationListener(this);
                    //设置定位模式为高精度模式
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //设置联网超时时间
                    mLocationOption.setHttpTimeOut(10000);

                    mLocationOption.setInterval(1000);

                    // 设置是否返回地址信息
                    mLocationOption.setNeedAddress(true);
                    //设置是否只定位一次
                    mLocationOption.setOnceLocation(true);
                    mLocationOption.setOnceLocationLatest(true);

                    //给定位客户端对象设置定位参数
                    aMapLocationClient.setLocationOption(mLocationOption);
                    //启动定位
                    aMapLocationClient.startLocation();
                } catch (Exception e) {
                    // A failure here is only logged, and the handler gets no message.
                    e.printStackTrace();
                }
            } else {
                //启动定位
                aMapLocationClient.startLocation();
            }
        } else {
            // Without a network no location is attempted, and an error with r=0 and the localized
            // text goes straight to the handler.
            sendHandler(0, StringUtil.getResurcesString(R.string.js_location_error_4), funName);
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Success means errorCode 0; the location's own extras bundle is extended with
        // coordinates, address, r=1, an empty m and the function name.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //可在其中解析amapLocation获取相应内容。
            Bundle b = aMapLocation.getExtras();
            b.putDouble("longitude", aMapLocation.getLongitude());
            b.putDouble("latitude", aMapLocation.getLatitude());
            b.putString("address", aMapLocation.getAddress());
            b.putInt("r", 1);
            b.putString("m", "");
            b.putString("f", funName);
            Message message = handle.obtainMessage();
            message.what = 10002;
            message.setData(b);
            handle.sendMessage(message);
        } else if (aMapLocation != null && aMapLocation.getErrorCode() != 0) {
            sendHandler(0, aMapLocation.getErrorInfo(), funName);
        }
    }

    public void stopLocation() {
        // The client is stopped before it is destroyed; nulling the field makes getLocation build
        // and configure a new client next time.
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = null;
    }

}
