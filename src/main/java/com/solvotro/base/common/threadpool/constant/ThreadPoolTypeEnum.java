package com.solvotro.base.common.threadpool.constant;

/**
 * 线程池类型
 */
public enum ThreadPoolTypeEnum {
    /**
     * 普通后台任务
     */
    THREAD_TYPE_SIMPLE,
    /**
     * 耗时工作任务
     */
    THREAD_TYPE_WORK
}
