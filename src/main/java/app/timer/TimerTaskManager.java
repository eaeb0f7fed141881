/*
 * Base for periodic jobs: a subclass supplies onTick and a TimerConfig, and startTimer runs onTick
 * on a scheduled pool at the configured start delay and interval. startTimer and stopTimer create
 * and discard one executor, so a timer can be stopped and started again with the same task.
 */
package app.timer;

import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class TimerTaskManager  extends BaseDao {
    private long startDelay = 100;//第一次触发时间
    private long sleepTimer = 1000;//间隔时间
    private TimerRunnable task;
    private ScheduledExecutorService executor;

    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            onTick();
        }
    }

    /**
     * 定时运行
     */
    public void startTimer() throws Exception {
        if (task == null) {
            task = new TimerRunnable();
        }

        // Checked before any executor is created, so an interval of zero or less throws on every
        // call and nothing is scheduled.
        if (sleepTimer <= 0) {
            throw new Exception("等待时间不能小于等于0");
        }

        if (executor == null) {
            executor = Executors.newScheduledThreadPool(5);
            LogUtils.info("BaseTimerTaskManager-startTimer=" + startDelay + ";sleepTimer=" + sleepTimer);
            // The unit is TimeUnit.MILLISECONDS, so config values are milliseconds. With a fixed delay, runs
            // of the task never overlap.
            executor.scheduleWithFixedDelay(task, startDelay, sleepTimer, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Shutdown lets a tick that is already running finish. A later startTimer builds a new
     * executor and starts again from the original start delay.
     */
    public void stopTimer() {
        if (executor != null) {
            executor.shutdown();
            executor=null;
        }
    }

    public abstract void onTick();


    public TimerTaskManager(TimerConfig config) {
        startDelay = config.getStartDelay();
        sleepTimer = config.getSleepTimer();
    }


}
