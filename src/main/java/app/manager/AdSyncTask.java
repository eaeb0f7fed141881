/*
 * Background task that parses grouped advertisements for a given type and position from server
 * JSON and adds them to the local store. It then has the owning AdvertisementManager preload
 * images for the stored ads. syncAdvertisementsWithType creates it and hands it to the task
 * executor.
 */
package app.manager;

import app.data.dao.AdvertisementDao;
import app.data.json.AdvertisementJsonParser;

import com.dorravex.OAConnect.model.AdvertisementModel;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.util.List;

class AdSyncTask implements ThreadPoolManager.BackgroundTaskCallback {
    final AdvertisementManager owner;
    final JsonObject jsonData;
    final String adType;
    final String adPosition;

    AdSyncTask(AdvertisementManager bll, JsonObject jsonData, String adType, String type) {
        owner = bll;
        this.jsonData = jsonData;
        this.adType = adType;
        this.adPosition = type;
    }

    @Override
    public void onRun() {
        List<AdvertisementModel> modellist = AdvertisementJsonParser.getInstance().parseAdvertisementGroups(
                jsonData, adType, adPosition);
        // Nothing is deleted first, unlike AdClearSyncTask. Existing rows stay, and an empty parse
        // leaves the store unchanged.
        if (modellist != null && modellist.size() > 0) {
            AdvertisementDao.getInstance().saveAll(modellist);
        }
        // Images are preloaded for everything the DAO returns, including ads saved by earlier
        // syncs.
        List<AdvertisementModel> storedModels = AdvertisementDao.getInstance().queryAdvertisements("", null, "");
        if (storedModels != null && storedModels.size() > 0) {
            owner.preloadAdImages(storedModels);
        }

    }
}
