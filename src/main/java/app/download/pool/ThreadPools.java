/*
 * Builds fixed-size executors whose threads get numbered names and a chosen priority. createPool
 * uses one size for both core and maximum, with an unbounded queue. At most poolSize tasks run at
 * once, and the rest wait in arrival order.
 */
package app.download.pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static ExecutorService createPool(int poolSize, int priority) {
        int coreCount = poolSize;
        int maximumPoolSize = coreCount;
        // The unit is milliseconds. Core and maximum are equal and core timeout is not enabled, so
        // no thread is ever retired for idling.
        long keepAliveTime = 30;
        BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
        NamedThreadFactory factory = createThreadFactory(priority);

        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(coreCount, maximumPoolSize,
                keepAliveTime, TimeUnit.MILLISECONDS, workQueue, factory);

        return poolExecutor;
    }

    private static NamedThreadFactory createThreadFactory(int priority) {
        return new NamedThreadFactory(priority);
    }


    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so it is shared by every factory and each pool gets the next prefix: the first
         * pool's threads are named "1-thread-N", the second pool's "2-thread-N".
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private ThreadGroup group;
        private AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;
        private int priority;

        public NamedThreadFactory(int priority) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement());
            // Throws IllegalArgumentException when priority is outside Thread.MIN_PRIORITY to
            // Thread.MAX_PRIORITY.
            thread.setPriority(priority);

            // A new thread inherits daemon status from the thread that creates it, so this forces
            // pool threads to be non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            return thread;
        }
    }

}
