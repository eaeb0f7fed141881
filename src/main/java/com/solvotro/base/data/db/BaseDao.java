/*
 * Subclasses get the application context from AppContext at construction and their simple class
 * name as a log tag.
 */
package com.solvotro.base.data.db;

import android.content.Context;

import com.solvotro.base.util.AppContext;

/**
 * 数据与业务类的基类：日志标签与应用上下文。
 */
public class BaseDao {

    /**
     * 应用上下文
     */
    protected Context mContext = AppContext.getApplication();

    public String initTag() {
        return getClass().getSimpleName();
    }
}
