/*
 * Keeps one process-wide list of activities ordered from oldest to newest, with the end of the
 * list as the top of the stack; every method that touches the list is synchronized or delegates to
 * one that is. Callers add and remove activities themselves. Lookups return only FragmentActivity
 * instances, searching from the top. The finish methods remove entries and call finish, so a later
 * remove finds nothing. The alias methods only delegate to getTopActivity, containsActivity or
 * backToActivity.
 */
package com.solvotro.base.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理：页面创建时加入、销毁时移除，用于取当前页面和回退到指定页面。
 */
public class ActivityStackManager {

    private static final ActivityStackManager instance = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        // Removing first keeps one entry per activity and moves a re-added activity to the top.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶页面，栈空时为null
     */
    public synchronized FragmentActivity getTopActivity() {
        // Walks down from the top and skips plain Activity instances; e.g. for [F1, plain P] it
        // returns F1.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof FragmentActivity) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    public FragmentActivity getCurrentActivity() {
        return getTopActivity();
    }

    public FragmentActivity currentActivity() {
        return getTopActivity();
    }

    public FragmentActivity getActivity() {
        return getTopActivity();
    }

    public FragmentActivity getApplication() {
        return getTopActivity();
    }

    public FragmentActivity getContext() {
        return getTopActivity();
    }

    public synchronized boolean containsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Activities that are already finishing do not count as present.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActivity(Class<?> cls) {
        return containsActivity(cls);
    }

    public boolean isActivityAlive(Class<?> cls) {
        return containsActivity(cls);
    }

    /**
     * 关闭该类的所有页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Iterates over a copy because entries are removed from the live list inside the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭除except类之外的所有页面，except为null时全部关闭
     */
    public synchronized void finishAllActivities(Class<?> except) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Classes are compared exactly, so a subclass of except is still finished.
            if (except == null || !activity.getClass().equals(except)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 回退到栈中最上面的cls页面，关闭它上面的页面；栈中没有cls时不关闭任何页面
     */
    public synchronized void backToActivity(Class<?> cls) {
        // Finds the nearest cls from the top; e.g. [A, B, A, C] with cls A finds index 2 and
        // finishes only C.
        int index = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        for (int i = activities.size() - 1; i > index; i--) {
            activities.remove(i).finish();
        }
    }

    public void finishToActivity(Class<?> cls) {
        backToActivity(cls);
    }

    public void popToActivity(Class<?> cls) {
        backToActivity(cls);
    }

    public void clearActivities(Class<?> cls) {
        backToActivity(cls);
    }
}
