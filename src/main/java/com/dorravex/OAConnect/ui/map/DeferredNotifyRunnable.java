/*
 * Delayed task that tells the activity's toggle listener the camera has settled.
 */
package com.dorravex.OAConnect.ui.map;

/**
 * 延时执行
 */
class DeferredNotifyRunnable implements Runnable
{
    final PigMapActivity activity;

    DeferredNotifyRunnable(PigMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Fires only when the camera has stopped and the map is idle, so the listener always receives
     * false.
     */
    @Override
    public void run() {
        //当相机移动停止后回调
        if (!this.activity.cameraChanging && this.activity.mapIdle&&this.activity.toggleListener!=null) this.activity.toggleListener.onToggle(this.activity.cameraChanging);
    }
}
