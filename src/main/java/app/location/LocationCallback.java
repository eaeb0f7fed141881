/*
 * Receives either a location or an error code with a message from LocationService.
 */
package app.location;

import com.dorravex.OAConnect.model.map.LocationInfo;

public interface LocationCallback {
    void onLocation(LocationInfo locationInfo);

    void onError(int i, String message);
}
