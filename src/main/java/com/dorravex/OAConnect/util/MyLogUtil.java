/*
 * Adds file logging on top of LogUtils. write sends a message to the console log and, when the
 * application's save-log flag is on, queues a background task that appends it to a per-day text
 * file in the external cache directory. The first write of a day creates that file with a header
 * of app version and Build fields, and at that moment prunes files whose date-named stem is older
 * than LOG_DAYS days. The date formatter is kept per thread, since SimpleDateFormat instances are
 * not thread-safe and writes run on pool threads.
 */
package com.dorravex.OAConnect.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyLogUtil extends LogUtils {

    /**
     * Retention window in days, read by checkLogFileCanDelete.
     */
    static private int LOG_DAYS = 5;
    private static ThreadLocal<DateFormat> threadFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static void dayLogsManager(String todayLogName) {
        final File dir = new File(AppConstants.EXTERNAL_CACHE_DIR);
        if (!dir.isDirectory()) {
            return;
        }
        final File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        File item;
        String fileName;
        for (int i = 0, count = files.length; i < count; i++) {
            item = files[i];
            fileName = item.getName();
            // Today's file is skipped by full name. Other names are cut at the first dot, and
            // names without a dot are left alone. Any file in the directory whose stem parses as
            // yyyy-MM-dd and is old enough is deleted, not only files this class wrote.
            if (!todayLogName.equals(fileName)) {
                final int index = fileName.indexOf(".");
                if (index < 0) continue;
                fileName = fileName.substring(0, index);
                if (checkLogFileCanDelete(fileName)) item.delete();
            }
        }
    }

    // 是否可以删除日志文件
    private static boolean checkLogFileCanDelete(String fileName) {
        boolean can = false;
        final Calendar calendar = Calendar.getInstance();
        // The deadline is now minus LOG_DAYS days at the current time of day, and a stem parses to
        // midnight. With LOG_DAYS at 5, a file dated five days ago is already before the deadline
        // and is deleted, while files from the last four days and today are kept.
        calendar.add(Calendar.DAY_OF_MONTH, -1 * LOG_DAYS);
        final Date deadline = calendar.getTime();
        // Stems that fail to parse end in the catch and are kept.
        try {
            final Date date = threadFormat.get().parse(fileName);
            if (date.before(deadline)) {
                can = true;
            }
        } catch (Exception e) {

        }
        return can;
    }

    public static void saveLog(final String msg) {
        // When saving is off nothing is queued, but write still logs to the console.
        if (!AppContext.getApplication().isSaveLog()) return;

        // Each message gets its own task, so the order of appends across messages depends on the
        // executor.
        final ThreadPoolManager backgroundManager = new ThreadPoolManager();

        backgroundManager.setTaskName("writeLogToFile");

        backgroundManager.setCallback(new ThreadPoolManager.BackgroundTaskCallback() {
            @Override
            public void onRun() {
                writeToFile(msg);
            }
        });
        TaskExecutor.getInstance().execute(backgroundManager);
    }

    public static void write(Exception e) {
        String message = StringUtil.getStackTrace(e);
        saveLog(message);
        LogUtils.error(message);
    }

    public static void write(String message) {
        saveLog(message);
        LogUtils.info(message);
    }

    private static void writeToFile(String msg) {
        try {
            final String sdStatus = Environment.getExternalStorageState();
            // Skips silently when external storage is not mounted or the cache directory constant
            // is null.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            if (AppConstants.EXTERNAL_CACHE_DIR == null) return;

            String path = AppConstants.EXTERNAL_CACHE_DIR;

            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            /**
             *  需要过滤掉以前的log
             */
            String fileName = threadFormat.get().format(new Date()) + ".txt";
            File logFile = new File(file, fileName);
            LogUtils.debug("writeToFile----fileName----" + fileName);
            StringBuilder stringBuilder = new StringBuilder();
            // The header and pruning happen only when today's file does not exist yet, that is, on
            // the first write of the day.
            if (!logFile.exists()) {

                Map<String, String> deviceMsgMap = collectDeviceInfo();
                for (Map.Entry<String, String> entry : deviceMsgMap.entrySet()) {
                    stringBuilder.append(entry.getKey()
                            + "=" + entry.getValue() + "\n");
                }

                dayLogsManager(fileName);
            }
            // Each entry is prefixed with the time of day. This formatter is created on each call
            // rather than taken from threadFormat.
            stringBuilder.append(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + msg + "\n");

            // Appends when the file exists and otherwise creates it. The writer is closed even if
            // write fails, and any exception is printed rather than thrown.
            FileWriter writer = new FileWriter(logFile, logFile.exists());
            try {
                writer.write(stringBuilder.toString());
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, String> collectDeviceInfo() {
        Map<String, String> infos = new HashMap<String, String>();
        try {
            // A missing package entry only drops the two version keys from the header.
            PackageManager pm = AppContext.getApplication().getPackageManager();// 获得包管理器
            PackageInfo pi = pm.getPackageInfo(
                    AppContext.getApplication().getPackageName(),
                    PackageManager.GET_ACTIVITIES); // 得到该应用的信息
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every declared field of Build is read reflectively as a static value. Fields that fail,
        // including null values whose toString throws, are printed and skipped. HashMap gives the
        // header lines no fixed order.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infos;
    }
}
