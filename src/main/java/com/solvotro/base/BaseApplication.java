/*
 * Stores the application in AppContext on creation so other classes can reach a global context. It
 * also exposes switches that subclasses can override: logging from isPrintLog, the X5 kernel off,
 * the production environment on, an empty flavor, and no log file.
 */
package com.solvotro.base;

import android.app.Application;

import com.solvotro.base.util.AppContext;

/**
 * 基础Application：保存全局上下文，子类给出日志、环境与内核的开关。
 */
public class BaseApplication extends Application {

    /**
     * 是否输出日志，子类在onCreate中设置
     */
    protected boolean isPrintLog;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }

    /**
     * 是否使用X5内核
     */
    public boolean isOpenX5Kernel() {
        return false;
    }

    /**
     * 是否输出日志
     */
    public boolean isPrintLog() {
        return isPrintLog;
    }

    /**
     * 是否正式环境
     */
    public boolean isOnLine() {
        return true;
    }

    /**
     * 渠道标识
     */
    public String getAppFlavor() {
        return "";
    }

    /**
     * 是否把日志保存到文件
     */
    public boolean isSaveLog() {
        return false;
    }
}
