/*
 * Handler that turns location messages into a growing measured outline on the map. Each accepted
 * fix is appended to both mapPoints and measuredLatLngs. From the second point on, the newest
 * segment triggers a redraw of one polygon over all measured points and a refresh of the
 * perimeter, altitude, area and coordinate labels. It reads and writes state held on
 * MapGeoAreaActivity (altitude, isReadyToLocate, polygon, perimeter), so the labels always
 * describe every point gathered so far.
 */
package com.dorravex.OAConnect.ui.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.dorravex.OAConnect.model.map.MapGeoAreaLine;
import com.dorravex.OAConnect.model.map.MapLatLng;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

class LocationHandler extends Handler {
    final MapGeoAreaActivity activity;

    LocationHandler(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only messages whose what is 10002 are handled; any other code is dropped without
        // reaching the superclass.
        if (msg.what == 10002) {
            Bundle data = msg.getData();
            // The bundle must exist and carry r equal to 1. Longitude, latitude and altitude are
            // then read with toString, so each of those keys must be present.
            if (data != null && data.getInt("r") == 1) {
                String lon = data.get("longitude").toString();
                String lat = data.get("latitude").toString();
                String alt = data.get("altitude").toString();
                // An empty altitude falls back to "0.00", so parsing it below yields 0.0.
                if (alt.equals("")) {
                    alt = "0.00";
                }
                // The loading dialog is dismissed and isReadyToLocate is cleared once both
                // coordinates are non-empty. This happens even if the point is then skipped as a
                // duplicate.
                if (StringUtil.notEmpty(lon) && StringUtil.notEmpty(lat)) {
                    activity.dismissLoadingDialog();
                    activity.isReadyToLocate = false;
                }
                activity.altitude = Double.parseDouble(alt);
                MapLatLng newPoint = new MapLatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                // A fix equal to one already in mapPoints, judged by MapLatLng equality, is
                // skipped, as is any fix while isLocationAvailable returns false. Repeated fixes
                // at one spot therefore add nothing.
                if (!activity.mapPoints.contains(newPoint) && activity.isLocationAvailable()) {
                    activity.mapPoints.add(newPoint);
                    LatLng currentLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                    activity.measuredLatLngs.add(currentLatLng);
                    // A segment needs two points. With points A, B and C recorded, the third fix
                    // builds the line from B (size - 2) to C (size - 1).
                    if (activity.mapPoints.size() > 0 && activity.mapPoints.size() >= 2) {
                        MapGeoAreaLine newLine = new MapGeoAreaLine();
                        newLine.setStartPoint(activity.mapPoints.get(activity.mapPoints.size() - 2));
                        newLine.setEndPoint(activity.mapPoints.get(activity.mapPoints.size() - 1));
                        // The segment needs its ends to differ in latitude or longitude. A due
                        // north-south or east-west step still adds perimeter and redraws.
                        if (!activity.geoAreaLines.contains(newLine) && (newLine.getStartPoint().latitude != newLine.getEndPoint().latitude || newLine.getStartPoint().longitude != newLine.getEndPoint().longitude)) {
                            LatLng startLatLng = new LatLng(newLine.getStartPoint().latitude, newLine.getStartPoint().longitude);
                            LatLng endLatLng = new LatLng(newLine.getEndPoint().latitude, newLine.getEndPoint().longitude);
                            try {
                                // The previous polygon is removed before the new one is added, so
                                // only one outline is on the map, and it spans all of
                                // measuredLatLngs.
                                if (activity.polygon != null) {
                                    activity.polygon.remove();
                                }
                                activity.polygon = activity.aMap.addPolygon(new PolygonOptions().addAll(activity.measuredLatLngs).fillColor(activity.getResources().getColor(R.color.map_area_surface_green)).strokeColor(activity.getResources().getColor(R.color.map_measure_green)).strokeWidth(1.0f));
                                // The perimeter grows one segment at a time. For example, 30 for A
                                // to B plus 40 for B to C gives 70, which is passed through
                                // roundTo with 2 and shown with the 米 suffix.
                                activity.perimeter += activity.calculateDistance(startLatLng, endLatLng);
                                activity.perimeterText.setText(activity.roundTo(activity.perimeter, 2) + "米");
                                activity.seaHeightText.setText(activity.roundTo(Double.parseDouble(alt), 2) + "米");
                                // The area label shows calculateArea converted by toMu, rounded to
                                // 2 places with no unit. Latitude and longitude are rounded to 4
                                // places.
                                activity.areaText.setText(activity.roundTo(activity.toMu(activity.calculateArea()), 2) + "");
                                activity.latText.setText(activity.roundTo(Double.parseDouble(lat), 4) + "°");
                                activity.lngText.setText(activity.roundTo(Double.parseDouble(lon), 4) + "°");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
