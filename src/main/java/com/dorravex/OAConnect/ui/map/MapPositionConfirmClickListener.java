/*
 * Confirms the chosen map point and closes MapPositionMarkActivity, returning the activity's
 * selected poiItem to the caller. With no selection it sets result code 400 with no data.
 * Otherwise it packs province, city, country, address and coordinates into an Intent under
 * MapPoiItem's key constants and sets result 50106.
 */
package com.dorravex.OAConnect.ui.map;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.model.map.MapPoiItem;

class MapPositionConfirmClickListener implements View.OnClickListener {
    final MapPositionMarkActivity activity;

    MapPositionConfirmClickListener(MapPositionMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.poiItem == null) {
            this.activity.setResult(400);
        } else {
            Intent intent = new Intent();
            intent.putExtra(MapPoiItem.provinceName, this.activity.poiItem.getProvince());
            intent.putExtra(MapPoiItem.cityName, this.activity.poiItem.getCity());
            intent.putExtra(MapPoiItem.countryName, this.activity.poiItem.getCountry());
            intent.putExtra(MapPoiItem.addressName, this.activity.poiItem.getAddress());
            // Coordinates travel as strings built by concatenation, e.g. latitude 31.25 becomes
            // "31.25", so readers must parse them back.
            intent.putExtra(MapPoiItem.latName, "" + this.activity.poiItem.getLatLonPoint().getLatitude());
            intent.putExtra(MapPoiItem.lonName, "" + this.activity.poiItem.getLatLonPoint().getLongitude());
            this.activity.setResult(50106, intent);
        }
        // finish runs on both branches, so the caller always receives one of the two result codes.
        this.activity.finish();
    }
}
