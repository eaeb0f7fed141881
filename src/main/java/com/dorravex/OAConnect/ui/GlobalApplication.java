/*
 * Application subclass that sets framework flags through overrides. In the main process, onCreate
 * clears old preference keys, creates the shared MediaPlayer, loads the session when a database
 * name exists, creates the project folder, installs a shared OkHttp client and runs AppInitUtil
 * pre-initialisation. Static fields hold app-wide state that any class can read or change, such as
 * this instance, the audio views and the parameter maps. Its screenshot callback shows one reused
 * tip dialog for each shot.
 */
package com.dorravex.OAConnect.ui;

import android.app.ActivityManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import app.manager.ChatServiceManager;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.base.system.ScreenShotListenerManager;
import com.dorravex.OAConnect.data.DataInitManager;
import com.dorravex.OAConnect.common.AppInitUtil;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.dialog.tip.ScreenShotTipDialog;
import com.solvotro.base.BaseApplication;
import com.solvotro.base.network.http.OkHttpManager;
import com.solvotro.base.net.okhttp.interceptor.FlavorInterceptor;
import com.solvotro.base.http.ssl.SslUtils;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class GlobalApplication extends BaseApplication implements ScreenShotListenerManager.OnScreenShotListener {

    public static MediaPlayer mediaPlayer;
    public static HashMap<String, ImageView> audioImageView = new HashMap<>();
    public static HashMap<String, String> audioPlayerInfo = new HashMap<>();
    public static GlobalApplication globalContext;

    public static Map<String, String> receivedMap = new HashMap<>();

    public static Map<String, String> paramsMap = new HashMap<>();

    public static long x5InitTime;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderFactory()); //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new LoadMoreFooterCreator());//设置全局的Footer构建器
    }


    private ScreenShotTipDialog screenShotView;

    @Override
    public boolean isOpenX5Kernel() {
        return true;
    }

    @Override
    public boolean isPrintLog() {
        return true;
    }

    @Override
    public boolean isOnLine() {
        // Online means no login environment is set; both null and "" return true.
        return TextUtils.isEmpty(ServerConfig.loginEnvironment);
    }

    @Override
    public String getAppFlavor() {
        return "yyn";
    }

    @Override
    public boolean isSaveLog() {
        if (isOnLine()) {
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so globalContext is filled in every process, not only the
        // main one.
        globalContext = this;
        isPrintLog = true;
        // Processes other than the main one stop after the base setup and the globalContext
        // assignment.
        if (isMainProcess()) {
            dealWithOldData();
            mediaPlayer = new MediaPlayer();
            // A non-empty database name is taken to mean a stored login exists; only then is
            // CURRENT_USER_ID loaded and the data initialised.
            if (!Utils.getDataBaseName().equals("")) {
                AppConstants.CURRENT_USER_ID = LoginConfigDal.loadLoginConfig().getSessionId();
                DataInitManager.create().initAll();
            }
            FileUtil.createProjectSdcardFile();

            initOkHttp();

            AppInitUtil.INSTANCE.preInit(this);
        }
    }

    public static void stopService() {
        ChatServiceManager.getInstance().stopChatServices();
        TaskExecutor.getInstance().shutdown();
    }

    private void initOkHttp() {
        // Every call gets 30 second connect, read and write timeouts, the flavor interceptor and a
        // cookie jar bound to this application. The built client is then installed process-wide
        // through OkHttpManager.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new FlavorInterceptor(getAppFlavor(), true))
                .cookieJar(new AppCookieJar(this));
        SslUtils.applySsl(builder, getSslCertatication());
        OkHttpManager.setClient(builder.build());
    }


    /**
     * Resets four stored keys to "" only while the title key holds a value, so on later runs the
     * check finds "" and does nothing.
     */
    public void dealWithOldData() {
        String serviceAppTitle = ShareUtilMain.getString("SERVICE_APP_TITLE2_7_4", "");
        if (!TextUtils.isEmpty(serviceAppTitle)) {
            ShareUtilMain.setString("SERVICE_APP_TITLE2_7_4", "");
            ShareUtilMain.setString("SERVICE_APP_ICON_SELECT2_7_4", "");
            ShareUtilMain.setString("SERVICE_APP_ICON_NORMAL2_7_4", "");
            ShareUtilMain.setString("SERVICE_APP_DESKTOP2_7_4", "");
        }
    }

    /**
     * Returns an open asset stream that the caller must close. It returns null when the asset
     * cannot be opened, because the IOException is only printed.
     */
    public InputStream getSslCertatication() {
        InputStream open = null;
        try {
            open = getAssets().open("ssl/server.example.pem");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return open;
    }


    private void initYzsAssets() {
        boolean isUseX5Kernel = isOpenX5Kernel();

        if (!isUseX5Kernel) {
            return;
        }
    }

    /**
     * Finds the entry whose pid is this process and whose name equals the package name. It returns
     * false when the list is null or no entry matches, and true when any exception is thrown, so a
     * failed lookup counts as the main process.
     */
    private boolean isMainProcess() {
        try {
            ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();

            LogUtils.i("myPid -> " + myPid + ", mainProcessName -> " + mainProcessName);

            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    LogUtils.i("info.pid -> " + appProcess.pid + ", info.processName -> " + appProcess.processName);
                    //根据进程的信息获取当前进程的名字
                    if (appProcess.pid == myPid && mainProcessName.equals(appProcess.processName)) {
                        // 主进程
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * The first shot creates the dialog; later shots only update its file path before showing it
     * again.
     */
    @Override
    public void onShot(final String filePath) {
        LogUtils.i("---截屏展示--");
        if (screenShotView == null) {
            screenShotView = new ScreenShotTipDialog(filePath);
        } else {
            screenShotView.setFilePath(filePath);
        }
        screenShotView.show();

    }


}
