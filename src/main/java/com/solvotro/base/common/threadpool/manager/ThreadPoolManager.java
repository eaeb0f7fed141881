/*
 * Wraps one BackgroundTaskCallback as a Runnable for an executor and carries a pool type and a
 * name for the caller. While the callback runs, the worker thread is renamed to name and restored
 * afterwards, and any Exception from the callback is logged instead of thrown. All the set*
 * methods and addTask store into the same single field, so the last callback set is the one that
 * runs.
 */
package com.solvotro.base.common.threadpool.manager;

import com.solvotro.base.common.threadpool.constant.ThreadPoolTypeEnum;
import com.solvotro.base.util.LogUtils;

/**
 * 后台任务：包装一个BackgroundTaskCallback，交给TaskExecutor执行。
 */
public class ThreadPoolManager implements Runnable {

    private final ThreadPoolTypeEnum type;

    private String name = "ThreadPoolManager";

    private BackgroundTaskCallback callback;

    public ThreadPoolManager() {
        this(ThreadPoolTypeEnum.THREAD_TYPE_SIMPLE);
    }

    public ThreadPoolManager(ThreadPoolTypeEnum type) {
        this.type = type;
    }

    public ThreadPoolTypeEnum getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskName(String name) {
        setName(name);
    }

    public void setThreadName(String name) {
        setName(name);
    }

    public void setCallback(BackgroundTaskCallback callback) {
        this.callback = callback;
    }

    public void setTask(BackgroundTaskCallback callback) {
        setCallback(callback);
    }

    public void setRunnable(BackgroundTaskCallback callback) {
        setCallback(callback);
    }

    public void setBackgroundTask(BackgroundTaskCallback callback) {
        setCallback(callback);
    }

    public void setTaskCallback(BackgroundTaskCallback callback) {
        setCallback(callback);
    }

    public void addTask(BackgroundTaskCallback callback) {
        setCallback(callback);
    }

    @Override
    public void run() {
        // With no callback set, the run does nothing and leaves the thread name untouched.
        if (callback == null) {
            return;
        }
        Thread current = Thread.currentThread();
        String oldName = current.getName();
        current.setName(name);
        try {
            callback.onRun();
        } catch (Exception e) {
            LogUtils.error(name + " failed: " + e);
        } finally {
            // Restoring the name in finally means a pooled thread never keeps this task's name,
            // even when an Error escapes.
            current.setName(oldName);
        }
    }

    /**
     * 在后台线程中执行的任务
     */
    public interface BackgroundTaskCallback {
        void onRun();
    }
}
