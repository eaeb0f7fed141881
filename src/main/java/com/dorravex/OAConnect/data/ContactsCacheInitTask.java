/*
 * Reloads the contacts cache on a worker thread, then sends MSG_INIT_CONTACTS_SUCCESS to
 * DataInitManager's handler, which starts system config init.
 */
package com.dorravex.OAConnect.data;

import android.os.Handler;

import app.state.cache.ContactsCache;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 通讯录缓存初始化任务
 */

class ContactsCacheInitTask implements ThreadPoolManager.BackgroundTaskCallback {

    final DataInitManager manager;

    ContactsCacheInitTask(DataInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRun() {
        try {
            ContactsCache.getInstance().reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message goes out even when reload throws, so later steps are not held back by a
        // failed reload.
        Handler handler = manager.handler;
        if (handler != null) {
            handler.sendEmptyMessage(DataInitManager.MSG_INIT_CONTACTS_SUCCESS);
        }
    }
}
