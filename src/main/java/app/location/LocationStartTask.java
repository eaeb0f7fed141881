/*
 * Worker-thread step that creates the service's AmapLocator and starts it with the service's
 * handler, so the result is posted back to that handler's thread.
 */
package app.location;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class LocationStartTask implements ThreadPoolManager.BackgroundTaskCallback {
    final LocationService locator;

    LocationStartTask(LocationService locationService) {
        this.locator = locationService;
    }

    @Override
    public void onRun() {
        this.locator.locator = new AmapLocator();
        this.locator.locator.startLocation(this.locator.handler);
    }
}
