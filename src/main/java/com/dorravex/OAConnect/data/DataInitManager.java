/*
 * Starts the app's startup data loads as named background tasks on TaskExecutor. initAll starts
 * area data, the contacts cache and the sending-state cleanup side by side. The contacts step ends
 * by sending MSG_INIT_CONTACTS_SUCCESS; InitMessageHandler then starts system config, and that
 * step's success message in turn starts circle post types. The task classes read the shared
 * handler field from worker threads to report back.
 */
package com.dorravex.OAConnect.data;

import android.os.Handler;

import app.state.cache.ContactsCache;
import app.cache.contact.ContactDao;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;

/**
 * 程序启动时的数据初始化管理类
 */

public class DataInitManager {

    static final int MSG_INIT_CONTACTS_SUCCESS = 162002;
    static final int MSG_INIT_SYSTEM_CONFIG_SUCCESS = 162003;


    /**
     * Built with the instance, so the Handler binds to the Looper of the thread calling create();
     * that thread must have a Looper, or construction throws.
     */
    Handler handler = new InitMessageHandler(this);


    final void startCirclePostTypeInit() {
        try {
            ThreadPoolManager task = new ThreadPoolManager();
            task.setName("AppDataInit_InitCirclePostTypeData");
            task.setCallback(new CirclePostTypeInitTask(this));
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startContactsInit() {
        try {
            LogUtils.debug("--AppDataInit---通讯录缓存");
            // Skips the reload when the cache already holds as many entries as the joined contact
            // count (for example 120 and 120) and reports success at once, so the system config
            // step starts either way.
            if (ContactsCache.getInstance().size() != ContactDao.getInstance().countJoined()) {
                ThreadPoolManager task = new ThreadPoolManager();
                task.setName("AppDataInit_InitContactsData");
                task.setCallback(new ContactsCacheInitTask(this));
                TaskExecutor.getInstance().execute(task);
            } else {
                // 缓存数量与数据库一致，直接通知
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_INIT_CONTACTS_SUCCESS);
                }
            }
        } catch (Exception e) {
            // The success message is sent even on failure, so the chain on to system config and
            // circle post types keeps going.
            if (handler != null) {
                handler.sendEmptyMessage(MSG_INIT_CONTACTS_SUCCESS);
            }
            e.printStackTrace();
        }
    }

    private void startErrorMessageStateInit() {
        try {
            ThreadPoolManager task = new ThreadPoolManager();
            task.setName("AppDataInit_InitErrorMessageState");
            task.setCallback(new ErrorMessageStateInitTask(this));
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startSystemConfigInit() {
        try {
            LogUtils.debug("--AppDataInit---系统配置缓存");
            ThreadPoolManager task = new ThreadPoolManager();
            task.setName("AppDataInit_InitSystemData");
            task.setCallback(new SystemConfigInitTask(this));
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {
            // Sends the config success message if scheduling fails, so circle post type init still
            // runs.
            if (handler != null) {
                handler.sendEmptyMessage(MSG_INIT_SYSTEM_CONFIG_SUCCESS);
            }
            e.printStackTrace();
        }

    }


    public void initAll() {
        try {
            startAreaDataInit();
            startContactsInit();
            startErrorMessageStateInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DataInitManager create() {
        return new DataInitManager();
    }

    public void startAreaDataInit() {
        try {
            ThreadPoolManager task = new ThreadPoolManager();
            task.setName("AppDataInit_InitAreaData");
            task.setCallback(new AreaDataInitTask(this));
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
