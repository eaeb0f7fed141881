/*
 * Handles taps on the trade map, and every tap first closes open popups. A marker with a
 * manufacturer id requests that manufacturer's data; any other marker moves the camera onto its
 * point and loads data for the selection shortly after.
 */
package com.dorravex.OAConnect.ui.map;

import android.os.Handler;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorravex.OAConnect.model.pig.PigMapMarkLocation;
import com.dorravex.OAConnect.util.StringUtil;

/**
 * 货源点点击事件
 */
class TradeMarkerClickListener implements PigMapActivity.PigMapClickListener
{
    final PigMapTradeActivity activity;

    TradeMarkerClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkerClick(Marker marker) {
        //点击区域
        this.activity.dismissPopups();
        PigMapMarkLocation markLocation = (PigMapMarkLocation) marker.getObject();//源数据
        if (StringUtil.notEmpty(markLocation.manuId)) {
            this.activity.requestByManufacturer(markLocation.manuId);
        }
        else {
            float zoom = this.activity.aMap.getCameraPosition().zoom;
            // addrLat and addrLon must parse as numbers; unlike zoom, a parse failure here is not
            // caught.
            double lat = Double.parseDouble(markLocation.addrLat);
            double lon = Double.parseDouble(markLocation.addrLon);
            // The zoom defaults to one level past the current one, e.g. 12 becomes 13, and is
            // replaced by the marker's own zoom when that parses.
            float defalutZoom = (1.0f + zoom);

            try {
                defalutZoom = Float.parseFloat(markLocation.zoom);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.moveCameraToZoom(new LatLng(lat, lon), defalutZoom);
            // MarkerLocationRunnable runs 100 ms later on this thread's looper, after the camera
            // move has been started.
            new Handler().postDelayed(new MarkerLocationRunnable(this), 100L);
        }
    }

    @Override
    public void onMapBlankClick() {
        //关闭弹窗
        this.activity.dismissPopups();
    }
}
