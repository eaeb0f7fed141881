/*
 * Runs on a background thread and replaces the locally stored advertisements with the list parsed
 * from a server JSON object. It then asks the owning AdvertisementManager to preload images for
 * whatever the DAO holds afterwards.
 */
package app.manager;

import app.data.dao.AdvertisementDao;
import app.data.json.AdvertisementJsonParser;

import com.dorravex.OAConnect.model.AdvertisementModel;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.util.List;

class AdClearSyncTask implements ThreadPoolManager.BackgroundTaskCallback {
    final AdvertisementManager owner;
    final JsonObject jsonData;
    final String adType;

    AdClearSyncTask(AdvertisementManager bll, JsonObject jsonData, String adType) {
        owner = bll;
        this.jsonData = jsonData;
        this.adType = adType;
    }

    @Override
    public void onRun() {
        List<AdvertisementModel> modellist = AdvertisementJsonParser.getInstance().parseAdvertisementList(
                jsonData, adType);
        // The delete happens before the emptiness check. A response that parses to null or to an
        // empty list therefore leaves no ads stored.
        AdvertisementDao.getInstance().deleteAll();
        if (modellist != null && modellist.size() > 0) {
            AdvertisementDao.getInstance().saveAll(modellist);
        }
        // Preloading works from this re-read of the DAO, not from the parsed list.
        List<AdvertisementModel> storedModels = AdvertisementDao.getInstance().queryAdvertisements("", null, "");
        if (storedModels != null && storedModels.size() > 0) {
            owner.preloadAdImages(storedModels);
        }
    }
}
