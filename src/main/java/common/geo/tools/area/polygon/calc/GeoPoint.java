package common.geo.tools.area.polygon.calc;

/**
 * A point on the earth in degrees.
 */
public class GeoPoint {
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
