/*
 * Answers two page requests about the phone's Bluetooth adapter: reading whether it is on, and
 * switching it on. Both fetch the default adapter. If the device has none, they show a toast and
 * call removeFunction with the page's function name instead of replying; otherwise they reply
 * through sendHandler.
 */
package com.dorravex.OAConnect.webbrowse.manager.jssdk;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;

import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.manager.BaseWebViewManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

/**
 * 系统调用相关
 *
 */

public class WebViewSystemFunJSManager extends BaseWebViewManager {

    private Handler jsHandler;
    /**
     * The bundle key under which the enabled state is sent in the code-20008 reply.
     */
    public static final String blueToothStatus = "blueToothStatus";

    public WebViewSystemFunJSManager(Handler handler) {
        jsHandler = handler;
        init();
    }

    @Override
    public Handler getJSHandler() {
        return jsHandler;
    }

    private void init() {

    }


    /**
     * 返回当前蓝牙开启状态
     */
    public void getBluetoothStatus(final String function) {
        LogUtils.info( initTag() + "---getBluetoothStatus--");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Device does not support Bluetooth
        if (mBluetoothAdapter == null) {
            ToastUtil.showToastShort(AppContext.getApplication().getString(R.string.no_support_bluetooth));
            removeFunction(function);
            return;
        }
        Bundle b = new Bundle();
        // True when the adapter is currently enabled and false when it is off or still switching.
        b.putBoolean(blueToothStatus, mBluetoothAdapter.isEnabled());
        sendHandler(1, "", "",JSFunctionEnum.getBluetoothStatus.toString(), 20008, b);
    }

    /**
     * 开启蓝牙
     */
    public void openBluetooth(final String function) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Device does not support Bluetooth
        if (mBluetoothAdapter == null) {
            ToastUtil.showToastShort(AppContext.getApplication().getString(R.string.no_support_bluetooth));
            removeFunction(function);
            return;
        }
        // BluetoothAdapter.enable only starts switching the adapter on. The code-20012 reply is
        // sent right after, without waiting for the adapter to be on.
        mBluetoothAdapter.enable();
        sendHandler(1,"", "", JSFunctionEnum.openBluetooth.toString(), 20012);
    }
}
