/*
 * Receives location results and writes longitude, latitude and description into the activity's
 * note model, where submitNote later reads them.
 */
package com.dorravex.OAConnect.ui.note.record;

import app.location.LocationCallback;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.solvotro.base.util.LogUtils;

class LocationUpdateListener implements LocationCallback {
    final NoteAddRecordActivity activity;

    LocationUpdateListener(NoteAddRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Each fix overwrites the previous values, so the note is posted with the latest location
     * received.
     */
    @Override
    public void onLocation(LocationInfo locationInfo) {
        activity.noteModel.lng = locationInfo.getLongitude();
        activity.noteModel.lat = locationInfo.getLatitude();
        activity.noteModel.address = locationInfo.getDesc();
        LogUtils.info(activity.initTag() + "--" + "longitude:" + activity.noteModel.lng + "--latitude:" + activity.noteModel.lat + "--desc:"
                + activity.noteModel.address);
    }

    /**
     * Errors are ignored, so the note model keeps whatever location it already had, possibly none.
     */
    @Override
    public void onError(int code, String msg) {
    }
}
