package com.dorravex.OAConnect.webbrowse.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.web.lifecycle.BaseLifecycleManager;

import java.util.HashMap;

public abstract class BaseWebViewManager extends BaseLifecycleManager {

    /**
     * 缓存页面传输的cmd
     */
    public HashMap<String, String> functionHash = new HashMap<>();

    public boolean containsCMD(String function) {
        return functionHash.containsKey(function);

    }

    /**
     * 移除缓存的cmd
     */
    public void removeFunction(String key) {
        LogUtils.info(initTag() + "--removeFunction:" + key);
        // This key is kept on removal, so the page's Bluetooth data listener stays registered.
        if (JSFunctionEnum.wlwSnpSmartBlueDataListener.toString().equals(key)) {
            return;
        }
        functionHash.remove(key);
    }


    /**
     * h5回调信息组装
     *
     * @param r           属性r 示例:1为成功 0为失败
     * @param errorCode   属性errorCode
     * @param errorReason 属性errorReason
     * @param function    属性function
     * @param bussineType WhatValue
     */
    public void sendHandler(int r, String errorCode, String errorReason, String function, int bussineType) {
        // Every callback bundle carries "r" (1 success, 0 failure), "f" the function name, "error"
        // and "errorCode"; bussineType becomes Message.what.
        Bundle b = new Bundle();
        b.putString("errorCode", errorCode);
        b.putString("error", errorReason);
        b.putInt("r", r);
        b.putString("f", function);
        sendHandler(bussineType, b);
    }

    /**
     * 回调数据处理
     *
     * @param r           属性r
     * @param errorCode   属性errorCode
     * @param errorReason 属性errorReason
     * @param function    属性function
     * @param bussineType WhatValue
     * @param data        h5的data
     */
    public void sendHandler(int r, String errorCode, String errorReason, String function, int bussineType, String data) {
        Bundle b = new Bundle();
        b.putString("error", errorReason);
        b.putString("errorCode", errorCode);
        b.putInt("r", r);
        b.putString("f", function);
        b.putString("data", data);
        sendHandler(bussineType, b);
    }

    /**
     * 回调数据处理
     *
     * @param r           属性r
     * @param errorCode   属性errorCode
     * @param errorReason 属性errorReason
     * @param function    属性function
     * @param bussineType WhatValue
     * @param b           h5的data 此处在业务中另外传值
     */
    public void sendHandler(int r, String errorCode, String errorReason, String function, int bussineType, Bundle b) {
        // Writes into the caller's bundle, overwriting any of these four keys it already holds.
        b.putString("error", errorReason);
        b.putString("errorCode", errorCode);
        b.putInt("r", r);
        b.putString("f", function);
        sendHandler(bussineType, b);
    }

    /**
     * @param what 定义值 方便h5区分 对应设备的不同动作，即不重复原则
     */
    private void sendHandler(int what, Bundle b) {
        // getJSHandler() must return a non-null handler; the message is delivered on that
        // handler's thread.
        Message msg = getJSHandler().obtainMessage();
        msg.what = what;
        msg.setData(b);
        getJSHandler().sendMessage(msg);
    }

    /**
     * JS回调使用的Handler
     */
    public abstract Handler getJSHandler();

}
