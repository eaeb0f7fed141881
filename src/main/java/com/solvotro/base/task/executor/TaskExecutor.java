/*
 * Runs Runnables on one of two pools: a fixed pool of four threads for ThreadPoolManager tasks of
 * the work type, and a cached pool for everything else. Each submission is wrapped so its Future
 * stays in a map keyed by the task until it ends, which lets cancel find it. shutdown stops both
 * pools and drops the singleton, so the next getInstance builds new ones.
 */
package com.solvotro.base.task.executor;

import com.solvotro.base.common.threadpool.constant.ThreadPoolTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台任务执行器：普通任务与耗时工作任务各用一个线程池，可按任务取消。
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    private ExecutorService simplePool;

    private ExecutorService workPool;

    /**
     * Holds one entry per Runnable object: submitting the same instance again replaces the earlier
     * entry.
     */
    private final Map<Runnable, Future<?>> futures = new ConcurrentHashMap<>();

    private TaskExecutor() {
        simplePool = Executors.newCachedThreadPool();
        workPool = Executors.newFixedThreadPool(4);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private ExecutorService poolFor(Runnable task) {
        if (task instanceof ThreadPoolManager
                && ((ThreadPoolManager) task).getType() == ThreadPoolTypeEnum.THREAD_TYPE_WORK) {
            return workPool;
        }
        return simplePool;
    }

    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        Future<?> future = poolFor(task).submit(new FinishingTask(task));
        futures.put(task, future);
        // A task that already finished has removed its entry before it was put.
        if (future.isDone()) {
            // The two-argument remove deletes the entry only if it still maps to this Future, so a
            // newer submission of the same task is left alone.
            futures.remove(task, future);
        }
    }

    public void submit(Runnable task) {
        execute(task);
    }

    public void submitTask(Runnable task) {
        execute(task);
    }

    /**
     * 取消任务：未开始的不再执行，运行中的被中断
     */
    public void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        Future<?> future = futures.remove(task);
        if (future != null) {
            // Passing true interrupts a running task. A queued task never runs and its wrapper's
            // finally is skipped, which is why the entry is removed here.
            future.cancel(true);
        }
    }

    public void remove(Runnable task) {
        cancel(task);
    }

    public void removeTask(Runnable task) {
        cancel(task);
    }

    public synchronized void shutdown() {
        simplePool.shutdownNow();
        workPool.shutdownNow();
        futures.clear();
        instance = null;
    }

    /**
     * 任务结束后从记录中移除
     */
    private class FinishingTask implements Runnable {
        private final Runnable task;

        FinishingTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                futures.remove(task);
            }
        }
    }
}
