/*
 * Answers connectivity questions from the ConnectivityManager's active network, reached through
 * the Application in AppContext. It also offers a dialog that sends the user to wireless settings.
 * The dialog remembers the Context it was opened with in pendingRequest and forgets it on
 * dismissal, and onConfirm launches the settings screen from a given Context.
 */
package com.solvotro.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkState {

    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    private NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give null, which every query below
        // treats as false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public boolean isAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isAvailable();
    }

    public boolean isNetworkAvailable() {
        return isAvailable();
    }

    public boolean isNetworkConnected() {
        return isConnected();
    }

    public boolean isWifi() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 点击确定时打开设置所用的页面
     */
    Context pendingRequest;

    /**
     * 提示网络不可用，确定后进入网络设置
     */
    public void open(final Context context) {
        pendingRequest = context;
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用，是否进行设置？")
                .setPositiveButton("设置", new ConfirmClickListener(this))
                .setNegativeButton("取消", new CancelClickListener(this))
                .show()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Cleared only if no later open has replaced it, so dismissing an older
                        // dialog leaves a newer dialog's Context in place.
                        if (pendingRequest == context) {
                            pendingRequest = null;
                        }
                    }
                });
    }

    void onConfirm(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no existing task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
