/*
 * Background task that applies one full sync payload to local storage: users, rooms, followed
 * accounts, services, menus, versions, hidden accounts, blacklist and circles. onRun reads each
 * list from syncData by key and calls the matching sync singleton in a fixed order. It then
 * reports to the handler passed in by SyncManager.startSync.
 */
package app.client.base.core.manager.sync;

import android.os.Handler;

import app.circle.data.CircleManager;
import app.circle.data.CircleTypeManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class SyncDataTask implements ThreadPoolManager.BackgroundTaskCallback {
    final SyncManager manager;
    final JsonObject syncData;
    final JsonObject versionData;
    final Handler handler;

    SyncDataTask(SyncManager manager, JsonObject syncData, JsonObject versionData, Handler handler) {
        this.manager = manager;
        this.syncData = syncData;
        this.versionData = versionData;
        this.handler = handler;
    }

    @Override
    public void onRun() {
        try {
            JsonArray addUserList = this.syncData.getAsJsonArray("addUserList");
            JsonArray delUserList = this.syncData.getAsJsonArray("delUserList");
            JsonArray addRoomList = this.syncData.getAsJsonArray("addRoomList");
            JsonArray delRoomList = this.syncData.getAsJsonArray("delRoomList");
            JsonArray addAttentionAccountList = this.syncData.getAsJsonArray("addAttentionAccountList");
            JsonArray delAttentionAccountList = this.syncData.getAsJsonArray("delAttentionAccountList");
            JsonArray addServiceList = this.syncData.getAsJsonArray("addServiceList");
            JsonArray delServiceList = this.syncData.getAsJsonArray("delServiceList");
            JsonArray hiddenAccountList = this.syncData.getAsJsonArray("hiddenAccountList");
            JsonArray addBlack = this.syncData.getAsJsonArray("addBlack");
            JsonArray delBlack = this.syncData.getAsJsonArray("delBlack");
            // Return values are ignored. UserSync, RoomSync, PublicAccountSync and BlackListSync
            // catch their own exceptions, so their failures neither stop the sequence nor change
            // the handler message.
            UserSync.getInstance().removeUsers(delUserList);
            UserSync.getInstance().addUsers(addUserList);

            // delRoomList goes to addRooms, which marks the rooms hidden, and addRoomList goes to
            // removeRooms, which inserts them.
            RoomSync.getInstance().addRooms(delRoomList);
            RoomSync.getInstance().removeRooms(addRoomList);

            PublicAccountSync.getInstance().addAccounts(delAttentionAccountList);
            PublicAccountSync.getInstance().updateAccountOrders(addAttentionAccountList);
            PublicAccountSync.getInstance().addAccountsLocal(delServiceList);

            PublicAccountSync.getInstance().refreshAccounts(addServiceList);

            MenuSync.getInstance().removeMenus(delServiceList);
            MenuSync.getInstance().saveAllMenus(addAttentionAccountList);

            MenuSync.getInstance().removeMenusLocal(delServiceList);
            MenuSync.getInstance().saveMenus(addServiceList);
            // MenuSync and VersionSync do not catch exceptions. A malformed menu entry, or a null
            // or non-numeric version payload, jumps to the catch below and skips every later step.
            VersionSync.getInstance().saveVersions(this.versionData);
            PublicAccountSync.getInstance().removeAccounts(hiddenAccountList);
            BlackListSync.getInstance().removeBlackList(delBlack);
            BlackListSync.getInstance().addBlackList(addBlack);
            // The circle keys are optional and checked with has, unlike the lists above, which are
            // passed on even when absent.
            if (this.syncData.has("deleteCircle")) {
                JsonArray jsonArrayDeleteCircle = this.syncData.getAsJsonArray("deleteCircle");
                CircleManager.getInstance().deleteCircles(jsonArrayDeleteCircle);
            }

            if (this.syncData.has("addCircle")) {
                JsonArray jsonArrayAddCircle = this.syncData.getAsJsonArray("addCircle");
                CircleManager.getInstance().saveCircles(jsonArrayAddCircle);
                CircleTypeManager.getInstance().saveCircleData(jsonArrayAddCircle);

            }

            // 10003 is sent once every step has run without an escaping exception; 10004 is sent
            // from the catch instead.
            this.handler.sendEmptyMessage(10003);
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(10004);
        }

    }
}
