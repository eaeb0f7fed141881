/*
 * Static helpers that answer questions about the running app: whether a named process is running,
 * whether the build is debuggable, whether the current process is the main one, and the version
 * name. Except for the process-name check, they read the application through AppContext. Most
 * catch failures and fall back to a fixed answer instead of throwing.
 */
package com.solvotro.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 应用信息工具类
 */
public class AppInfoUtil {

    /**
     * 判断指定进程是否有在运行
     */
    public static boolean isProcessRunning(final Context context, final String processName) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                mActivityManager.getRunningAppProcesses();
        // A null process list is reported as not running.
        if (runningAppProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Exact, case-sensitive comparison of the full process name.
            if (processName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否在调试环境
     * @return true:是   false:否
     */
    public static boolean isDebuggable() {
        try {
            ApplicationInfo applicationInfo = AppContext.getApplication().getApplicationInfo();
            if (applicationInfo == null) {
                return false;
            } else {
                // Reads the debuggable flag from the installed application's info; any exception
                // yields false.
                return ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess() {
        try {
            ActivityManager am = ((ActivityManager) AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
            // The main process is the one whose name equals the package name.
            String mainProcessName = AppContext.getApplication().getPackageName();
            int myPid = android.os.Process.myPid();
            LogUtils.i("AppInfoUtil myPid -> " + myPid +", mainProcessName -> " + mainProcessName);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos != null && !processInfos.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo info: processInfos) {
                    LogUtils.i("AppInfoUtil   info.pid -> " + info.pid +", info.processName -> " + info.processName);
                    // Both the pid and the name must match, so another process of the same app
                    // with a different name, such as "pkg:remote", returns false.
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            }

            // Reached for a null or empty process list, or when no entry matches.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only reached after an exception, in which case the process is treated as the main one.
        return true;
    }

    /**
     * 获取应用版本名
     * @return 应用当前版本名
     */
    public static String getVersionName() {
        try {
            PackageManager packageManager = AppContext.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppContext.getApplication().getPackageName(), 0);
            // Returns whatever versionName the package declares; when the package lookup fails,
            // the method falls through to an empty string.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }
}
