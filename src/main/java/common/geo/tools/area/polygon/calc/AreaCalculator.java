package common.geo.tools.area.polygon.calc;

import java.util.List;

/**
 * Area of a closed polygon on the earth, in square metres, from its corners in order (the last
 * corner joins the first). The polygon is taken on a sphere of the earth's equatorial radius,
 * each edge adding the signed area of the strip between it and the pole.
 */
public class AreaCalculator {
    private static final double EARTH_RADIUS = 6378137.0;

    public static double calculateArea(List<GeoPoint> points) {
        int size = points.size();
        if (size < 3) {
            return 0;
        }
        double total = 0;
        GeoPoint prev = points.get(size - 1);
        double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2);
        double prevLng = Math.toRadians(prev.longitude);
        for (GeoPoint point : points) {
            double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2);
            double lng = Math.toRadians(point.longitude);
            total += polarTriangleArea(tanLat, lng, prevTanLat, prevLng);
            prevTanLat = tanLat;
            prevLng = lng;
        }
        return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }

    private static double polarTriangleArea(double tan1, double lng1, double tan2, double lng2) {
        double deltaLng = lng1 - lng2;
        double t = tan1 * tan2;
        return 2 * Math.atan2(t * Math.sin(deltaLng), 1 + t * Math.cos(deltaLng));
    }
}
