/*
 * Loads the system config cache on a worker thread, then reports to DataInitManager's handler so
 * that InitMessageHandler starts circle post type init.
 */
package com.dorravex.OAConnect.data;

import android.os.Handler;

import com.dorravex.System.System_Config_CacheManager;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 系统配置初始化任务
 */

class SystemConfigInitTask implements ThreadPoolManager.BackgroundTaskCallback {

    final DataInitManager manager;

    SystemConfigInitTask(DataInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRun() {
        try {
            System_Config_CacheManager.getInstance().InitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reported even after a failed load, so the chain still continues; only a null handler
        // stops it.
        Handler handler = manager.handler;
        if (handler != null) {
            handler.sendEmptyMessage(DataInitManager.MSG_INIT_SYSTEM_CONFIG_SUCCESS);
        }
    }
}
