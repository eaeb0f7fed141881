/*
 * Gives callers one location per request. When offline, it answers at once from the cached fix or
 * with an error. When online, it stores the callback and starts AmapLocator on a worker thread,
 * and the result comes back through LocationHandler. getInstance returns a new object on each
 * call, so every instance keeps its own callback, locator and handler.
 */
package app.location;

import android.os.Handler;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.common.threadpool.constant.ThreadPoolTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import org.json.JSONException;

public class LocationService extends BaseDao {
    LocationCallback listener;
    AmapLocator locator;
    /**
     * Handler's no-argument constructor binds to the constructing thread's Looper, so an instance
     * must be created on a thread that has one, and results are delivered on that thread.
     */
    Handler handler = new LocationHandler(this);

    public static LocationService getInstance() {
        return new LocationService();
    }

    final LocationInfo getCachedLocation() {
        // An empty stored value, or JSON that fails to parse, both give null.
        String cachedJson = ShareUtilMain.getString("a10", "");
        LocationInfo local = null;
        if (StringUtil.notEmpty(cachedJson)) {
            try {
                local = LocationInfo.JsonToModel(cachedJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return local;
    }

    public void requestLocation(LocationCallback locationCallback) {
        if (!NetworkState.getInstance().isConnected()) {
            LocationInfo local = getCachedLocation();
            if (local == null) {
                // Offline requests do not store the callback, and their error code is 0, like
                // AmapLocator's errors.
                locationCallback.onError(0, AppContext.getApplication().getString(R.string.js_location_error_4));
            } else {
                locationCallback.onLocation(local);
            }
            return;
        }
        this.listener = locationCallback;
        ThreadPoolManager threadPollManager = new ThreadPoolManager(ThreadPoolTypeEnum.THREAD_TYPE_WORK);
        threadPollManager.setCallback(new LocationStartTask(this));
        TaskExecutor.getInstance().execute(threadPollManager);
    }

    public void stopLocation() {
        AmapLocator amapLocator = this.locator;
        if (amapLocator != null) {
            amapLocator.stop();
        }
        Handler locationHandler = this.handler;
        if (locationHandler != null) {
            // Drops pending result messages, so the callback is not called after stopping.
            locationHandler.removeCallbacksAndMessages(null);
        }
    }
}
