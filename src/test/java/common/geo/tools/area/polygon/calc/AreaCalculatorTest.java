/*
 * Checks AreaCalculator.calculateArea on a square with 100 m sides, with its corners given in both
 * orders and then only two of them.
 */
package common.geo.tools.area.polygon.calc;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The field area that the area measuring screen reports, from the walked corners. */
public class AreaCalculatorTest {

    @Test
    public void squareOfHundredMetresIsTenThousandSquareMetresInEitherDirection() {
        double lat = 34.75, lon = 113.62, r = 6378137.0;
        // 100 m of arc on Earth's equatorial radius is 100/6378137 rad, about 0.000898 degrees of
        // latitude.
        double dLat = Math.toDegrees(100 / r);
        // Longitude lines converge, so the same 100 m is divided by cos(34.75°) ≈ 0.822, about
        // 0.00109 degrees.
        double dLon = Math.toDegrees(100 / (r * Math.cos(Math.toRadians(lat))));
        List<GeoPoint> square = new ArrayList<>(Arrays.asList(new GeoPoint(lat, lon), new GeoPoint(lat, lon + dLon),
                new GeoPoint(lat + dLat, lon + dLon), new GeoPoint(lat + dLat, lon)));
        assertEquals(10000, AreaCalculator.calculateArea(square), 20);
        Collections.reverse(square);
        // The reversed corners wind the other way, but the reported area stays positive.
        assertEquals(10000, AreaCalculator.calculateArea(square), 20);
        // two corners walked enclose nothing
        assertEquals(0, AreaCalculator.calculateArea(square.subList(0, 2)), 0);
    }
}
