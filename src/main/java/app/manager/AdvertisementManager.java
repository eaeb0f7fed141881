/*
 * Entry point for advertisement syncing and image preloading. Each sync method wraps a background
 * task in a ThreadPoolManager job and submits it to TaskExecutor, so the method returns before
 * parsing or storage finishes. The task later calls back into preloadAdImages. The singleton is
 * created lazily without locking.
 */
package app.manager;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.model.AdvertisementModel;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.AppContext;

import java.util.List;

public class AdvertisementManager {
	static AdvertisementManager instance = null;

	public static AdvertisementManager getInstance() {
		if (instance == null) {
			instance = new AdvertisementManager();
		}
		return instance;
	}

	public void syncAdvertisements(JsonObject jsonData, String adType, String adPosition) {
		ThreadPoolManager task = new ThreadPoolManager();
		task.setTaskName("AdvertisementDataBLLManager_SyncData");
		// The stored ads are replaced entirely. The adPosition argument is the value this task
		// receives as its type.
		task.setCallback(new AdClearSyncTask(this, jsonData, adPosition));
		TaskExecutor.getInstance().execute(task);

	}

	public void syncAdvertisementsWithType(JsonObject jsonData, String adType, String type) {
		ThreadPoolManager task = new ThreadPoolManager();
		task.setTaskName("AdvertisementDataBLLManager_SyncData");
		// Adds parsed ads to the stored ones without clearing them first.
		task.setCallback(new AdSyncTask(this, jsonData, adType, type));
		TaskExecutor.getInstance().execute(task);
	}

	final void preloadAdImages(List<AdvertisementModel> models) {
		for (AdvertisementModel model : models) {
			// Only non-null models with a non-empty image path and isEnable equal to "1" are
			// fetched.
			if (model != null && !TextUtils.isEmpty(model.getAdImagePath()) && model.isEnable.equals("1")) {
				// downloadOnly saves the file to Glide's cache without decoding it for display.
				// submit starts the load asynchronously, and the returned future is not waited on.
				Glide.with(AppContext.getApplication())
						.downloadOnly()
						.load(model.getAdImagePath())
						.listener(new AdImageLoadListener(this))
						.submit();
			}
		}
	}

}
