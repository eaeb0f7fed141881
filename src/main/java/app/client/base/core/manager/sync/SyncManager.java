/*
 * Schedules sync work on the shared TaskExecutor and keeps a persisted isSync flag in the system
 * config. startSync and startAttentionSync each wrap a task in a new ThreadPoolManager and return
 * at once, and the task runs later in the background.
 */
package app.client.base.core.manager.sync;

import android.os.Handler;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;

public class SyncManager {

    /**
     * synchronized covers only the scheduling, so tasks from two calls can still run concurrently.
     */
    public synchronized void startSync(JsonObject arr, JsonObject version, Handler handler) {
        ThreadPoolManager tpManager = new ThreadPoolManager();
        tpManager.setThreadName("MainActivity_SyncDataThread");
        tpManager.setCallback(new SyncDataTask(this, arr, version, handler));
        TaskExecutor.getInstance().execute(tpManager);
    }

    public synchronized boolean isSyncing() {
        boolean b_syncing = false;
        System_Config_Model isSyncModel = System_ConfigManager.getInstance().getModel("isSync");
        // Only the exact string "true" counts as syncing. A missing entry or any other value reads
        // as false.
        if (isSyncModel != null && isSyncModel.getSystem_Value().equals("true")) {
            b_syncing = true;
        }
        return b_syncing;
    }

    public synchronized void setSyncing(String value) {
        System_Config_Model model = new System_Config_Model();
        model.System_Name = "isSync";
        model.System_Value = value;
        System_ConfigManager.getInstance().save_System_Config(model);
    }

    public void startAttentionSync(JsonObject data) {
        ThreadPoolManager tpManager = new ThreadPoolManager();
        tpManager.setThreadName("MainActivity_SyncDataThread");
        tpManager.setCallback(new SyncAttentionTask(this, data));
        TaskExecutor.getInstance().execute(tpManager);
    }
}
