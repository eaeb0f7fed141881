package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The small list of places that the POI search and geocoding stand-ins search (AMap's servers can't
 * be had here): title, address, type, province, city, adCode, latitude, longitude.
 */
public class LocalPois {
    static final String[][] PLACES = {
            {"绿城广场", "金水区农业路", "商务住宅", "河南省", "郑州市", "410105", "34.7700", "113.6650"},
            {"郑州国际会展中心", "郑东新区商务外环路", "商务住宅", "河南省", "郑州市", "410105", "34.7630", "113.7330"},
            {"老家河南菜馆", "金水区花园路", "餐饮服务", "河南省", "郑州市", "410105", "34.7810", "113.6760"},
            {"中原牧业养殖场", "惠济区天河路", "公司企业", "河南省", "郑州市", "410108", "34.8000", "113.7000"},
            {"光谷广场", "洪山区珞喻路", "商务住宅", "湖北省", "武汉市", "420111", "30.5060", "114.3980"},
            {"户部巷小吃", "武昌区户部巷", "餐饮服务", "湖北省", "武汉市", "420106", "30.5510", "114.2940"},
            {"泉城广场", "历下区泺源大街", "商务住宅", "山东省", "济南市", "370102", "36.6610", "117.0190"},
            {"天安门广场", "东城区东长安街", "风景名胜", "北京市", "北京市", "110101", "39.9031", "116.3975"},
            {"王府井小吃街", "东城区王府井大街", "餐饮服务", "北京市", "北京市", "110101", "39.9120", "116.4100"},
            {"国贸大厦", "朝阳区建国门外大街", "商务住宅", "北京市", "北京市", "110105", "39.9087", "116.4590"}};

    /** Metres between two points on the earth. */
    public static double distance(LatLonPoint a, double latitude, double longitude) {
        double dLat = Math.toRadians(latitude - a.getLatitude());
        double dLon = Math.toRadians(longitude - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * The places within range metres of center (any place when center is null), whose type is one
     * of types ("a|b"; empty means any) and whose title or address holds keyword (empty means any),
     * nearest first.
     */
    public static List<PoiItem> find(LatLonPoint center, double range, String types, String keyword) {
        List<String[]> found = new ArrayList<>();
        for (String[] p : PLACES) {
            double lat = Double.parseDouble(p[6]);
            double lon = Double.parseDouble(p[7]);
            if (center != null && distance(center, lat, lon) > range) continue;
            if (types != null && !types.isEmpty() && !("|" + types + "|").contains("|" + p[2] + "|")) continue;
            if (keyword != null && !keyword.isEmpty() && !p[0].contains(keyword) && !p[1].contains(keyword)) continue;
            found.add(p);
        }
        if (center != null) {
            found.sort((a, b) -> Double.compare(distance(center, Double.parseDouble(a[6]), Double.parseDouble(a[7])),
                    distance(center, Double.parseDouble(b[6]), Double.parseDouble(b[7]))));
        }
        List<PoiItem> items = new ArrayList<>();
        for (String[] p : found) {
            PoiItem item = new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[6]), Double.parseDouble(p[7])), p[0], p[1]);
            item.setProvinceName(p[3]);
            item.setCityName(p[4]);
            item.setAdCode(p[5]);
            items.add(item);
        }
        return items;
    }
}
