/*
 * Downloads a new APK in the background, shows its progress in a notification and installs it only
 * if its digest matches the expected hash. onHandleIntent reads the URL, version and hash extras,
 * then asks the current foreground activity for an optional permission on the main thread. A grant
 * calls startDownload, which starts the HTTP download and a progress poll that runs every 1500 ms.
 * The worker thread waits on a one-count latch. The latch is released when no activity is
 * available, when the permission is denied, or when the poll sees a failed or finished status, so
 * the service stays alive for the whole download.
 */
package com.dorravex.OAConnect.ui.main;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.network.http.BaseHttp;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.UIUtil;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.util.EncryptUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * 大版本升级下载服务
 *
 * @see IntentService
 */
public class VersionUpdateService extends IntentService {
    public static final String TAG = "VersionUpdateService";

    /**
     * Bound to the main looper in onCreate, so the permission request and every progress tick run
     * on the main thread.
     */
    Handler handler;

    NotificationManager notificationManager;
    /**
     * This one id is used for every download notification and is cancelled in onDestroy, unless
     * the download failed.
     */
    int notificationId = 101;

    /**
     * The file used by the digest check and the installer once the status is 2; it must be set by
     * then.
     */
    File apkFile;

    private Context appContext;

    /**
     * The percentage shown in the notification; the poll caps values above 100 before showing
     * them.
     */
    int progress = 0;
    /**
     * Read by the progress poll: 1 means failed, 2 means finished, and any other value means still
     * downloading.
     */
    int downloadStatus = 0;
    /**
     * The expected digest from the APK_HASHCODE extra, compared with the downloaded file before
     * installing.
     */
    String apkHashCode;
    /**
     * The latch of the intent being handled, kept in a field so the progress poll can release the
     * waiting worker thread.
     */
    private CountDownLatch downloadLatch;

    public VersionUpdateService() {
        super("VersionUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        appContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failed download keeps its "下载失败" notification.
        if (notificationManager != null && downloadStatus != 1) {
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final String apkUrl = intent.getStringExtra("APK_URL");
        final String newApkVersion = intent.getStringExtra("NEW_APK_VERSION");
        apkHashCode = intent.getStringExtra("APK_HASHCODE");
        String desc = String.format(this.getString(R.string.download_app_description), getString(com.umeng.R.string.app_name));
        // One count, so one countDown from any exit path lets await return and onHandleIntent
        // finish.
        final CountDownLatch latch = new CountDownLatch(1);
        downloadLatch = latch;

        handler.post(new Runnable() {
            @Override
            public void run() {
                final FragmentActivity activity = ActivityStackManager.getInstance().getCurrentActivity();
                // With no foreground activity, no permission can be requested, so the latch is
                // released at once and nothing is downloaded.
                if (activity == null) {
                    latch.countDown();
                    return;
                }
                PermissionHelper.requestOptionalPermission(activity, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The file name includes the version; for example, version 3.2.0 gives
                        // yyn-3.2.0.apk.
                        startDownload(apkUrl, "yyn-" + newApkVersion + ".apk");
                    }

                    @Override
                    public void onDenied(String permission) {
                        // Denial ends the request without a download.
                        latch.countDown();
                    }
                });
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag after the wait is cut short.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A shared builder reused by every buildNotification call. startDownload sets it before the
     * first notification, so buildNotification must not run before startDownload.
     */
    private NotificationCompat.Builder notificationBuilder;

    public void startDownload(String serverUrl, String fileName) {

        // 通知渠道
        String channelId = "101";
        String channelName = "版本升级";
        NotificationCompat.Builder builder;
        // 兼容 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Android 8.0 and later require a channel, so channel 101 is created with lights,
            // badge, vibration and sound turned off.
            int importance = NotificationManager.IMPORTANCE_DEFAULT; //设置通道重要性
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(false);//是否开启指示灯
            notificationChannel.setShowBadge(false);//是否在久按桌面图标时显示此渠道的通知
            notificationChannel.enableVibration(false);// 设置通知出现时的震动（如果 android 设备支持的话）
            notificationChannel.setSound(null, null);//设置通知出现时的声音，默认通知是有声音的

            notificationManager.createNotificationChannel(notificationChannel);
        }
        builder = new NotificationCompat.Builder(GlobalApplication.globalContext, channelId);

        builder.setSmallIcon(UIUtil.getIconSmallRes(GlobalApplication.globalContext));
        builder.setLargeIcon(BitmapFactory.decodeResource(GlobalApplication.globalContext.getResources(), UIUtil.getIconRes(GlobalApplication.globalContext)));
        // A null sound URI keeps progress updates silent where no channel applies.
        builder.setSound((Uri) null);
        notificationBuilder = builder;

        // Marks an upgrade as running; UpdateNotificationClickListener checks this key to avoid
        // starting a second download.
        ShareUtilMain.setBoolean("a13", true);
        // The target is AppConstants.APP_FILES_DIR plus the file name; the adapter is also given
        // this service.
        BaseHttp.downloadFile(serverUrl, new GroupLabelAdapter(this, AppConstants.APP_FILES_DIR, fileName));
        notificationManager.notify(notificationId, buildNotification("正在下载" + getString(com.umeng.R.string.app_name), 0).build());
        // The first poll comes 1500 ms after the 0% notification.
        handler.postDelayed(progressRunnable, 1500);
    }

    /**
     * Only the failed and finished branches stop rescheduling and release the latch; any other
     * status posts the next poll.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (downloadStatus == 1) {
                notificationManager.notify(notificationId, buildNotification("下载失败", progress).build());
                downloadLatch.countDown();
            } else if (downloadStatus == 2) {
                // On completion, the notification is updated to 100% and then cancelled straight
                // away.
                notificationManager.notify(notificationId, buildNotification("下载完成", 100).build());
                notificationManager.cancel(notificationId);


                // Installs only when the file's digest matches the hash from the extras; otherwise
                // it logs an error and does not install.
                if (EncryptUtils.checkApkDigest(apkFile.getAbsolutePath(), apkHashCode)) {
                    DeviceUtil.installApk(apkFile);
                } else {
                    LogUtils.error(TAG + "  installing failure because  apk is illegal");
                }
                downloadLatch.countDown();

            } else {
                // Example: a progress of 104 is shown as 100%, while 37 gives the text 37% and a
                // bar at 37 of 100.
                if (progress > 100) {
                    progress = 100;
                }
                notificationManager.notify(notificationId, buildNotification("正在下载" + getString(com.umeng.R.string.app_name), progress).build());
                handler.postDelayed(progressRunnable, 1500);
            }
        }
    };

    /**
     * Changes the shared builder in place and returns it, so each call overwrites the previous
     * title and progress. A negative progress keeps the earlier text and bar.
     */
    private NotificationCompat.Builder buildNotification(String title, int progress) {
        NotificationCompat.Builder builder = notificationBuilder;
        builder.setContentTitle(title);
        if (progress >= 0) {
            LogUtils.info(TAG + "---getNotification--progress:" + progress);
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }
        return builder;
    }
}
