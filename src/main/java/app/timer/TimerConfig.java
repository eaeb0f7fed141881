package app.timer;

/**
 * TimerTaskManager reads these values as milliseconds, and sleepTimer must be above 0. The setters
 * return this for chaining.
 */
public class TimerConfig {
    private long startDelay = 100;//第一次触发时间
    private long sleepTimer = 1000;//间隔时间

    public TimerConfig setSleepTimer(long sleepTimer) {
        this.sleepTimer = sleepTimer;
        return this;
    }

    public TimerConfig setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public long getSleepTimer() {
        return sleepTimer;
    }

    public long getStartDelay() {
        return startDelay;
    }
}
