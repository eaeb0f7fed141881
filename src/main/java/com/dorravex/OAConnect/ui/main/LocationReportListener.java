/*
 * Sends one message from the shared queue to the order-log endpoint each time a location request
 * ends. A successful fix adds longitude and latitude to the message. An error sends the message
 * without coordinates.
 */
package com.dorravex.OAConnect.ui.main;

import app.location.LocationCallback;
import app.state.cache.MessageQueue;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.map.LocationInfo;
import com.google.gson.JsonObject;

class LocationReportListener implements LocationCallback {

    final MainActivity activity;
    LocationReportListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(final LocationInfo locationItem) {
        JsonObject params = new JsonObject();
        // Each callback dequeues exactly one message, so each location request ends up sending one
        // queued message.
        params.addProperty("content", MessageQueue.getInstance().dequeue());
        params.addProperty("lng", locationItem.getLongitude());
        params.addProperty("lat", locationItem.getLatitude());
        // Request code 101 and an empty third argument are passed the same way in both callbacks.
        activity.httpPost(ServerConfig.addOrderLogUrl, 101, "", params);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        JsonObject params = new JsonObject();
        params.addProperty("content", MessageQueue.getInstance().dequeue());
        // Only the dequeued content is sent, because an error gives no coordinates.
        activity.httpPost(ServerConfig.addOrderLogUrl, 101, "", params);
    }
}
