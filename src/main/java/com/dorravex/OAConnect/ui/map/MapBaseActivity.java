/*
 * Base activity for map screens that ties an AMap map view to the activity lifecycle and tracks
 * the user's position and the last settled visible region. Subclasses call initMapView to find the
 * view, then initMap to get the map and turn on location updates. onPause, onResume,
 * onSaveInstanceState and onDestroy forward to the map view only once it has been found.
 * moveToMyLocation relies on a position delivered by the location callback.
 */
package com.dorravex.OAConnect.ui.map;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.solvotro.yangyiniu.R;

public class MapBaseActivity extends BaseNetWorkActivity implements AMap.OnMyLocationChangeListener,
        AMap.OnMapClickListener, AMap.OnCameraChangeListener {
    public MapView mapView;
    public AMap aMap;

    protected LatLng myLocation;        //当前位置
    private LatLng northEastBound;      //地图范围东北坐标
    private LatLng southWestBound;      //地图范围西南坐标
    private LatLng cameraTarget;        //地图目标

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Bounds and target are read back from the map once a move ends, not from the passed
        // position; the saved target is what the location callback falls back on.
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        northEastBound = latLngBounds.northeast;
        southWestBound = latLngBounds.southwest;
        cameraTarget = aMap.getCameraPosition().target;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        }
        else {
            // Without a fix the last settled camera target is used, which is null until a camera
            // move has finished.
            myLocation = cameraTarget;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView != null){
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mapView != null){
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage taskMessage) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void initMap() {
        // Setup runs only once; later calls keep the existing map and its settings.
        if (aMap == null) {
            aMap = mapView.getMap();
            MyLocationStyle stylreedit = new MyLocationStyle();
            stylreedit.myLocationType(5);
            // Location updates are requested every 5000 ms.
            stylreedit.interval(5000);
            aMap.setMyLocationStyle(stylreedit);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.setMyLocationEnabled(true);
            // Registering this activity is what lets onMyLocationChange keep myLocation current.
            aMap.setOnMyLocationChangeListener(this);
        }
    }

    public void initMapView(){
        // Must run after the content view is set; initMap reads mapView with no null check.
        mapView = (MapView) findViewById(R.id.map);
    }

    public void moveToMyLocation() {
        // Only the center changes, keeping the current zoom; myLocation stays null until a
        // location callback has run.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(myLocation));
    }
}
