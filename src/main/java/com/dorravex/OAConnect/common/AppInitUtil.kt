/*
 * Runs app startup initialization in two stages gated by user agreement. preInit always
 * pre-initializes the UMeng utility and calls initAfterAgree only when the stored agreement-dialog
 * flag is false, meaning the user already agreed. Otherwise initAfterAgree must be called once the
 * user agrees. In the main process the screenshot listener starts on the calling thread, then the
 * remaining SDKs start in a background task.
 */
package com.dorravex.OAConnect.common

import android.app.Application
import com.dorravex.OAConnect.base.exception.ProUncaughtExceptionHandler
import com.dorravex.OAConnect.base.system.ScreenShotListenerManager
import com.dorravex.OAConnect.ui.GlobalApplication
import com.dorravex.OAConnect.util.DeviceUtil
import com.dorravex.OAConnect.util.ShareUtilMain
import com.dorravex.OAConnect.util.UMengUtil
import com.facebook.stetho.Stetho
import com.iflytek.cloud.SpeechUtility
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager
import com.solvotro.base.task.executor.TaskExecutor
import com.solvotro.base.util.AppContext
import com.solvotro.base.util.AppInfoUtil
import com.solvotro.base.util.LogUtils
import com.org.smartbluekit.BlueManager
import com.tencent.smtt.sdk.QbSdk

/**
 * 启动初始化
 */
object AppInitUtil {
    fun preInit(application: Application) {
        // U-Share UMengUtil 预初始化
        UMengUtil.preInit(application)
        // The flag defaults to true, so a fresh install skips full initialization here.
        if (!ShareUtilMain.getBoolean(ShareUtilMain.SPLASH_SHOW_AGREEMENT_DIALOG, true)) {// 用户同意协议了，则执行初始化
            initAfterAgree()
        }
    }

    /**
     * 同意用户协议了才进行的初始化
     */
    fun initAfterAgree() {
        // 非主进程只初始化友盟
        if (!AppInfoUtil.isMainProcess()) {
            // Other processes get only UMeng and skip the screenshot and background setup.
            UMengUtil.initUMAPI(AppContext.getApplication())
            return
        }

        initScreenShotListener()

        val task = ThreadPoolManager()
        task.setName("app_init_" + AppInitUtil::class.java.simpleName)
        task.setCallback {
            // One try covers every step, so an exception in any step skips the ones after it and
            // is only printed.
            try {
                val application = AppContext.getApplication()
                UMengUtil.initUMAPI(application)

                // 子线程初始化stetho
                Stetho.initializeWithDefaults(application)

                ProUncaughtExceptionHandler.getInstance().init(application)

                initX5Kernel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        TaskExecutor.getInstance().execute(task)
    }

    // 需要后台延迟执行的操作，请写在此
    fun initDelay() {

    }

    private fun initXunFeiSDK() {
        // 讯飞初始化
        val param = "appid=YOUR_IFLYTEK_APP_ID"
        SpeechUtility.createUtility(
            AppContext.getApplication(),
            param
        )
    }

    private fun initSnpBlueDeviceSDK() {
        // 初始化蓝牙SDK
        BlueManager.getInstance(AppContext.getApplication())
    }

    private fun initX5Kernel() {
        // Devices whose model string contains MI 8 use the system WebView and skip all X5 setup
        // below.
        if ((DeviceUtil.getMODEL()).contains("MI 8")) {
            // MI 8 机型强制使用系统 WebView
            QbSdk.forceSysWebView()
            return
        }
        /**x5內核初始化接口  */
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        val cb = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(x5Loaded: Boolean) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LogUtils.i(AppInitUtil::class.java.simpleName + " x5Kernel onViewInitFinished is " + x5Loaded)
            }

            override fun onCoreInitFinished() {}
        }
        // x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true)
        // Downloads of the X5 core are allowed off Wi-Fi. Initialization reports its result later
        // through cb, while canLoadX5 below only logs the current status.
        QbSdk.initX5Environment(AppContext.getApplication(), cb)
        val x5Kernel =
            QbSdk.canLoadX5(AppContext.getApplication())
        LogUtils.i(AppInitUtil::class.java.simpleName + " x5Kernel canLoadX5 is " + x5Kernel)
    }

    private fun initScreenShotListener() {
        // The cast throws if the application is not a GlobalApplication, which also serves as the
        // screenshot listener.
        val application: GlobalApplication =
            AppContext.getApplication() as GlobalApplication
        val manager = ScreenShotListenerManager.newInstance(application)
        manager.startListen()
        manager.setListener(application)
    }
}
