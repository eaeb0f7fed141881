/*
 * Drives the sequential part of startup init on this handler's Looper thread: a contacts-done
 * message starts system config init, and a config-done message starts circle post type init.
 */
package com.dorravex.OAConnect.data;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.Utils;

/**
 * 数据初始化消息处理
 */

class InitMessageHandler extends Handler {

    final DataInitManager manager;

    InitMessageHandler(DataInitManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // When Utils.getDataBaseName() returns an empty string, every message is dropped, so
        // neither later step starts and super.handleMessage is skipped too.
        if(!Utils.getDataBaseName().equals("")){
            switch (msg.what) {
                case DataInitManager.MSG_INIT_CONTACTS_SUCCESS:
                    //通讯录缓存初始化完成后，开始系统配置初始化
                    manager.startSystemConfigInit();
                    break;
                case DataInitManager.MSG_INIT_SYSTEM_CONFIG_SUCCESS:
                    //系统配置初始化完成后，开始圈子帖子类型初始化
                    manager.startCirclePostTypeInit();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
