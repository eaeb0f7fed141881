/*
 * Singleton timer that forwards a tick to one optional listener every 30 s, starting 0.1 s after
 * creation. The constructor starts the timer, so the first getInstance call begins the heartbeat
 * even before a listener is set.
 */
package app.timer;

/**
 * 功能: 心跳检测
 */
public class HeartbeatManager extends TimerTaskManager {
    private static HeartbeatManager instance;
    private OnTickListener listener;

    private HeartbeatManager(TimerConfig config) {
        super(config);
        try {
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized void initInstance() {
        if (instance == null) {
            // The units are milliseconds: the first tick comes after 0.1 s, then one every 30 s.
            instance = new HeartbeatManager(new TimerConfig().setSleepTimer(30000).setStartDelay(100));
        }
    }

    /**
     * The unsynchronized null check skips locking once the instance exists; initInstance checks
     * again under the class lock, so only one instance is built.
     */
    public static HeartbeatManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }


    @Override
    public void onTick() {
        if (null != listener) {
            listener.onTick();
        }
    }

    public void setListener(OnTickListener listener) {
        this.listener = listener;
    }


    public interface OnTickListener {
        void onTick();
    }

}
