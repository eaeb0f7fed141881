/*
 * Background callback that replaces the cached source 4 rows for the host's circle with the given
 * posts, deleting first; host.circleId is read when the task runs.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import app.circle.cache.CircleListDao;

import java.util.List;

class FavoriteSyncTask implements ThreadPoolManager.BackgroundTaskCallback {

    final CircleDetailsFragment host;
    final List posts;

    FavoriteSyncTask(CircleDetailsFragment host, List posts) {
        this.host = host;
        this.posts = posts;
    }

    @Override
    public void onRun() {
        CircleListDao.getInstance().deleteBySourceAndCircle("4", host.circleId);
        CircleListDao.getInstance().replaceAllAsync(posts, "4");
    }
}
