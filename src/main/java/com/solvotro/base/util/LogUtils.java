/*
 * Forwards log messages to android.util.Log under one fixed tag. Each call returns early unless
 * the application reports that log printing is enabled. Info messages longer than the maximum
 * length are split into consecutive entries. The long-named methods only delegate to the
 * one-letter ones.
 */
package com.solvotro.base.util;

import android.util.Log;

/**
 *
 * 日志生成转发器，直接调用此类输出日志
 */

public class LogUtils {
    /**
     * 3072 characters per info entry.
     */
    private static int LOG_MAX_LENGTH = 3 * 1024; // 日志输出时，单条数据最大长度n*1024

    /**
     * 返回默认日志标签
     * @return String
     */
    public static String getTag(){
        return "yyn";
    }

    /**
     * 输出日志 debug 状态
     *
     * @param msg 内容
     */
    public static void d(String msg) {
        // The check runs on every call, so logging can be switched at runtime.
        if (!AppContext.getApplication().isPrintLog()) {
            return;
        }

        Log.d(getTag(), msg);
    }


    /**
     * 输出错误日志 error 状态
     *
     * @param msg 内容
     */
    public static void e(String msg) {
        if (!AppContext.getApplication().isPrintLog()) {
            return;
        }

        Log.e(getTag(), msg);
    }


    /**
     * 输出信息日志 info 状态
     *
     * @param msg 内容
     */
    public static void i(String msg) {
        if (!AppContext.getApplication().isPrintLog()) {
            return;
        }
        int strLength = msg.length();
        if (strLength <= LOG_MAX_LENGTH) {
            Log.i(getTag(), msg);
        } else {
            int start = 0;
            int end = LOG_MAX_LENGTH;
            // A 7000-character message logs ranges 0–3072 and 3072–6144 in the loop, then
            // 6144–7000 after it. A 6144-character message logs exactly two chunks and no empty
            // one.
            while (strLength > end) {
                String logContent = msg.substring(start, end);
                Log.i(getTag(), logContent);
                start = end;
                end = end + LOG_MAX_LENGTH;
            }
            String logContent = msg.substring(start, strLength);
            Log.i(getTag(), logContent);
        }
    }


    /**
     * 输出信息日志 verbose 状态
     *
     * @param msg 内容
     */
    public static void v(String msg) {
        if (!AppContext.getApplication().isPrintLog()) {
            return;
        }

        Log.v(getTag(), msg);
    }

    /**
     * 输出信息日志，同 i()
     */
    public static void info(String msg) {
        i(msg);
    }

    /**
     * 输出调试日志，同 d()
     */
    public static void debug(String msg) {
        d(msg);
    }

    /**
     * 输出错误日志，同 e()
     */
    public static void error(String msg) {
        e(msg);
    }
}
