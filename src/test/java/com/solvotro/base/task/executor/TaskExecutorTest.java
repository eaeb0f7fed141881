/*
 * Checks that TaskExecutor runs a ThreadPoolManager task on a thread named after the task, and
 * that cancel interrupts a task that is already running. Latches carry results from the worker
 * thread back to the test, and their 5 s limit makes a hang fail instead of blocking.
 */
package com.solvotro.base.task.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvotro.base.common.threadpool.constant.ThreadPoolTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskExecutorTest {

    @Test
    public void runsCallbackInBackgroundUnderTaskName() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The one-slot array lets the lambda hand the worker's thread name to the test thread once
        // the latch opens.
        String[] threadName = new String[1];
        ThreadPoolManager task = new ThreadPoolManager(ThreadPoolTypeEnum.THREAD_TYPE_WORK);
        task.setTaskName("syncTask");
        task.setCallback(() -> {
            threadName[0] = Thread.currentThread().getName();
            done.countDown();
        });
        TaskExecutor.getInstance().execute(task);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("syncTask", threadName[0]);
    }

    @Test
    public void cancelInterruptsRunningTask() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        ThreadPoolManager task = new ThreadPoolManager();
        task.setTask(() -> {
            started.countDown();
            try {
                // The sleep outlasts the 5 s wait, so only an interrupt can open the latch in
                // time.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        });
        TaskExecutor.getInstance().execute(task);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Cancelling only after started opens means the interrupt reaches the sleeping task, not
        // one that has not begun.
        TaskExecutor.getInstance().cancel(task);
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
    }
}
