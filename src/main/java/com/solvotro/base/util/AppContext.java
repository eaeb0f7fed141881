/*
 * Keeps the Application passed to init in a static field and offers it, its resources, the
 * Activity stack and a LocalBroadcastManager bound to it through static methods. init must run
 * first, as getString and getColor call into the stored Application and the plain getters return
 * null until then.
 */
package com.solvotro.base.util;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvotro.base.BaseApplication;
import com.solvotro.base.manager.ActivityStackManager;

/**
 * 全局上下文：Application、Activity栈与应用内广播。
 */
public class AppContext {

    private static BaseApplication application;

    public static void init(BaseApplication app) {
        application = app;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static BaseApplication getInstance() {
        return application;
    }

    /**
     * Activity栈，取当前页面
     */
    public static ActivityStackManager getConfig() {
        // ModelCallback uses this to find the top Activity for its loading dialog.
        return ActivityStackManager.getInstance();
    }

    /**
     * 应用内广播
     */
    public static LocalBroadcastManager getRequestManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    public static int getColor(int resId) {
        return application.getResources().getColor(resId);
    }

    public static Context getContext() {
        return application;
    }
}
