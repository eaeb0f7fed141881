/*
 * Background task that applies the attention part of a sync payload, covering the followed-account
 * list and the service list. SyncManager.startAttentionSync schedules it on a thread pool, which
 * then calls onRun.
 */
package app.client.base.core.manager.sync;

import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import de.greenrobot.event.EventBus;

class SyncAttentionTask implements ThreadPoolManager.BackgroundTaskCallback {
    final SyncManager manager;
    final JsonObject syncData;

    SyncAttentionTask(SyncManager manager, JsonObject jsonObject) {
        this.manager = manager;
        this.syncData = jsonObject;
    }

    @Override
    public void onRun() {
        JsonArray msg = this.syncData.getAsJsonArray("addAttentionAccountList");
        JsonArray service = this.syncData.getAsJsonArray("addServiceList");
        PublicAccountSync.getInstance().updateAccountOrders(msg);
        MenuSync.getInstance().saveAllMenus(msg);
        // The update event depends only on the return value of refreshAccounts, so a false from
        // updateAccountOrders does not suppress it. An exception thrown by a MenuSync call ends
        // onRun before the post.
        boolean refreshed = PublicAccountSync.getInstance().refreshAccounts(service);
        MenuSync.getInstance().saveMenus(service);
        if (refreshed) {
            EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
        }
    }
}
