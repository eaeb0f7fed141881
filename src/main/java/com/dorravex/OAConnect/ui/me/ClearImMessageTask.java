/*
 * Clears chat history as a thread-pool task: it deletes cached files under three external
 * directories, removes all rows through ChatMessageListDao, empties ChatMessageListCache, then
 * reports back through the activity's handler.
 */
package com.dorravex.OAConnect.ui.me;

import com.dorravex.OAConnect.util.CacheUtil;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;

import app.data.dao.ChatMessageListDao;
import app.state.cache.ChatMessageListCache;

import java.io.File;

class ClearImMessageTask implements ThreadPoolManager.BackgroundTaskCallback {
    final Me_IM_SettingActivity settingActivity;

    ClearImMessageTask(Me_IM_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onRun() {
        try {
            LogUtils.info(settingActivity.tag + "==========runInBackground=====clearImMessage====================");
            // The steps run in order inside one try, and any exception skips the rest and sends
            // 1403, so a failure can leave the files removed while the stored chat list remains.
            CacheUtil.getInstance().clearAllCache(new File(AppConstants.EXTERNAL_FILE_DIR),
                                               new File(AppConstants.EXTERNAL_IMAGE_DIR), new File(AppConstants.EXTERNAL_DOWNLOAD_DIR));
            ChatMessageListDao.getInstance().deleteAll();
            ChatMessageListCache.getInstance().clear();
            // 1502 is sent only after all three steps have finished without an exception.
            settingActivity.handler.obtainMessage(1502).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            settingActivity.handler.obtainMessage(1403).sendToTarget();
        }
    }
}
