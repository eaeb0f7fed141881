/*
 * Converts coordinates between two map coordinate systems and answers geometry questions for an
 * AMap view. It checks whether a point lies in a box, computes great-circle distance in metres,
 * measures on-screen pixel gaps through the map's Projection, tests whether two zoom levels differ
 * by a whole step, and finds the centre and zoom that fit a list of markers. All methods are
 * static and keep no state. center and zoom scan the markers the same way, growing a
 * latitude/longitude bounding box outward from the first marker.
 */
package com.dorravex.OAConnect.util;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.solvotro.base.util.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 高德API工具类
 * 将百度的类型转换为高德的类型
 */
public class MapsUtil {

    /**
     * 百度经纬度转高德经纬度
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Slot 0 of the result holds longitude and slot 1 latitude, the reverse of the parameter
        // order (lat, lon), so callers must read it that way.
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // The fixed offsets are removed before the polar adjustment; gaoDeToBaidu applies the
        // mirror-image steps, adding the same offsets back after it.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);//经度
        gd_lat_lon[1] = z * Math.sin(theta);//纬度
        return gd_lat_lon;
    }

    /**
     * 将高德的经纬度转化百度经纬度
     */
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Takes longitude first, unlike bdToGaoDe, and also returns [longitude, latitude], with
        // the offsets added after the polar adjustment.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }


    /***
     * 判断lando是否在二个位置之间
     * @param lando 要比较的位置
     * @param northeast 地图的东北角位置
     * @param southwest 地图的西南角位置
     * @return 在范围内返回true，否则返回false
     */
    public static boolean isMapViwe(LatLng lando, LatLng northeast, LatLng southwest) {//判断位置是否在地图范围内
        // The test is inclusive on all four edges and returns false if any argument is null.
        // southwest must hold the smaller longitude and latitude of the pair, or no point can
        // match.
        boolean isInMap = false;
        if (lando != null && northeast != null && southwest != null) {
            if (lando.longitude <= northeast.longitude
                    && lando.latitude <= northeast.latitude
                    && lando.longitude >= southwest.longitude
                    && lando.latitude >= southwest.latitude) {
                isInMap = true;
            }
        }
        return isInMap;
    }

    /**
     * 获取两个经纬度之间的距离，单位米
     *
     * @param latlng1 经纬度
     * @param latlng2 经纬度
     */
    public static double getDistance(LatLng latlng1, LatLng latlng2) {
        double LATLNGPOINT = Math.PI / 180.0;
        double lat1, lng1, lat2, lng2;
        lat1 = latlng1.latitude * LATLNGPOINT;
        lng1 = latlng1.longitude * LATLNGPOINT;
        lat2 = latlng2.latitude * LATLNGPOINT;
        lng2 = latlng2.longitude * LATLNGPOINT;
        double Radius = 6371.0; //地球半径，单位公里
        // Uses the spherical law of cosines on a 6371 km sphere, then scales to metres. Example:
        // (0,0) and (0,1) give acos(cos 0.017453) = 0.017453 rad × 6371 ≈ 111.19 km, returned as
        // about 111195.
        double distance = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1)) * Radius;
        return distance * 1000;
    }


    /**
     * 二个坐标在屏幕上的横向或纵向距离是否超过300像素
     */
    public static boolean getXY(AMap aMap, LatLng firstLatLng, LatLng secondLatLng) {
        // Screen positions come from the map's current projection, so the answer changes as the
        // camera moves. 300 pixels is a strict threshold on either axis.
        Projection projection = aMap.getProjection();
        Point firstPoint = projection.toScreenLocation(firstLatLng);
        Point secondPoint = projection.toScreenLocation(secondLatLng);

        int x = Math.abs(firstPoint.x - secondPoint.x);
        int y = Math.abs(firstPoint.y - secondPoint.y);
        return x > 300 || y > 300;

    }

    /**
     * 两个坐标投影到屏幕上的像素距离，优先取横向距离
     *
     * @param aMap 地图
     * @param myLandlog 我的地址
     * @param mLandlog 人地址
     */
    public static float getXYNumber(AMap aMap, LatLng myLandlog, LatLng mLandlog) {
        Projection projection = aMap.getProjection();
        Point myPoint = projection.toScreenLocation(myLandlog);//我

        Point markerPoint = projection.toScreenLocation(mLandlog);//人

        LogUtils.info("BaseMapFragment---x=" + (Math.abs(myPoint.x - markerPoint.x)) +
                ";y=" + (Math.abs(myPoint.y - markerPoint.y)));

        // Returns the horizontal pixel gap when it is nonzero, otherwise the vertical one. For
        // example, equal x with a 40-pixel y gap returns 40, while gaps of 10 and 200 return 10.
        if (Math.abs(myPoint.x - markerPoint.x) == 0 && Math.abs(myPoint.y - markerPoint.y) == 0) {
            return 0.0f;
        } else {
            if (Math.abs(myPoint.x - markerPoint.x) > 0) {
                return Math.abs(myPoint.x - markerPoint.x);
            } else if (Math.abs(myPoint.y - markerPoint.y) > 0) {
                return Math.abs(myPoint.y - markerPoint.y);
            } else {
                return 1.0f;
            }
        }
    }

    /**
     * 百度地图的Zoom缩放规则是整数。
     * 高德地图Zoom缩放规则是浮点型。相差小于1就不再进行缩放处理
     *
     * @return 二个缩放规则相差范围
     */
    public static boolean getZoomABS(float ZOOM, float zoom) {
        // Both zooms are truncated before subtracting, so 15.9 and 15.1 give 0 (false), while 16.0
        // and 15.9 give 1 (true).
        return Math.abs((int) ZOOM - (int) zoom) >= 1;
    }

    /**
     * 获取地图中心点
     */
    public static LatLng center(List<Marker> points) {
        // The list must be non-empty. The result is the midpoint of the markers' bounding box, not
        // their average position.
        LatLng first = points.get(0).getPosition();
        double maxLat = first.latitude;
        double minLat = first.latitude;
        double maxLng = first.longitude;
        double minLng = first.longitude;
        for (int i = 1; i < points.size(); i++) {
            LatLng ll = points.get(i).getPosition();
            double lat = ll.latitude;
            double lng = ll.longitude;
            if (lat < minLat) {
                minLat = lat;
            }
            if (lat > maxLat) {
                maxLat = lat;
            }
            if (lng < minLng) {
                minLng = lng;
            }
            if (lng > maxLng) {
                maxLng = lng;
            }
        }
        LatLng gpsCenter = new LatLng((minLat + maxLat) / 2,
                (minLng + maxLng) / 2);
        return gpsCenter;
    }

    /**
     * 获取能容纳所有标记点的地图zoom值
     */
    public static int zoom(List<Marker> list) {
        // Same bounding-box scan as center, and the list must likewise be non-empty.
        LatLng first = list.get(0).getPosition();
        double maxLat = first.latitude;
        double minLat = first.latitude;
        double maxLng = first.longitude;
        double minLng = first.longitude;
        for (int i = 1; i < list.size(); i++) {
            LatLng ll = list.get(i).getPosition();
            double lat = ll.latitude;
            double lng = ll.longitude;
            if (lat < minLat) {
                minLat = lat;
            }
            if (lat > maxLat) {
                maxLat = lat;
            }
            if (lng < minLng) {
                minLng = lng;
            }
            if (lng > maxLng) {
                maxLng = lng;
            }
        }
        // 对角两点间的距离，单位公里
        double distance = Math.acos(Math.sin(minLat / 57.2958) * Math.sin(maxLat / 57.2958)
                + Math.cos(minLat / 57.2958) * Math.cos(maxLat / 57.2958) * Math.cos(maxLng / 57.2958 - minLng / 57.2958)) * 6371.0;
        // Example: a 100 km diagonal gives 100 × 1.6446 / 455.37 ≈ 0.361, whose log2 is ≈ −1.47,
        // so the result is floor(9.47) = 9.
        double zoom = Math.floor(8 - Math.log(distance * 1.6446 / Math.sqrt(2 * (322 * 322))) / Math.log(2));
        if (list.size() == 1) {
            zoom = 15;
        }
        // This runs after the single-marker check, and a lone marker always has equal min and max,
        // so one marker yields 11. Any set of identical positions also yields 11, overriding the
        // infinite value that a zero distance produces in the log.
        if (minLat == maxLat && minLng == maxLng) {
            zoom = 11;
        }
        return (int) zoom;
    }


    /**
     * 判断高德地图或百度地图是否已经安装在手机中
     *
     * @param packageName 包名
     */
    public static boolean isInstallPackage(String packageName) {
        // Returns true only when a path named after the package exists under /data/data as seen by
        // this process; no package manager lookup is made.
        return new File("/data/data/" + packageName).exists();
    }
}
