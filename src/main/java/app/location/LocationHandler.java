/*
 * Receives the 10002 messages posted by AmapLocator on the looper this handler was created on. It
 * stops the locator, then turns the bundle into a call on the service's callback. An "r" of 1
 * builds a LocationInfo, caches it as JSON under "a10" and delivers it. Any other value reports
 * onError with the "m" text, or a fixed default when "m" is absent. If the message has no bundle,
 * it falls back to the cached location.
 */
package app.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.util.LogUtils;

import org.json.JSONException;

class LocationHandler extends Handler {
    final LocationService locator;

    LocationHandler(LocationService locationService) {
        this.locator = locationService;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String errorMessage;
        if (msg.what == 10002) {
            if (this.locator.locator != null) {
                // Stopped on every result, since only one fix is wanted per request; stop() also
                // releases the SDK client.
                this.locator.locator.stop();
            }
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // A missing "r" reads as 0 and so takes the error path.
                int resultCode = bundle.getInt("r");
                LogUtils.info(this.locator.initTag() + "----getClientLocation-------location---handler-----r:" + resultCode);
                if (resultCode == 1) {
                    LocationInfo loc = new LocationInfo();
                    // Coordinates are stored as text, e.g. a longitude of 116.39 becomes "116.39".
                    loc.setLongitude(bundle.getDouble("longitude") + "");
                    loc.setLatitude(bundle.getDouble("latitude") + "");
                    loc.setDesc(bundle.getString("desc"));
                    String province = bundle.getString("province");
                    loc.setProvince(province);
                    String city = bundle.getString("city");
                    loc.setCity(city);
                    loc.setDistrict(bundle.getString("district"));
                    loc.setAdCode(bundle.getString("adCode"));
                    LogUtils.info(this.locator.initTag() + "-------getClientLocation-------location---handler-----longitude:" + loc.getLongitude());
                    if (this.locator.listener != null) {
                        try {
                            // Written under the same key that getCachedLocation reads, so offline
                            // requests can return this fix later. The cache is written only when a
                            // callback is set, and a JSON error skips caching without stopping
                            // delivery.
                            ShareUtilMain.setString("a10", loc.getJsonData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        this.locator.listener.onLocation(loc);
                        return;
                    }
                    return;
                }
                if (bundle.containsKey("m")) {
                    errorMessage = bundle.getString("m");
                } else {
                    errorMessage = "定位失败";
                }
                LogUtils.info(this.locator.initTag() + "----------getClientLocation-------location---handler-----m:" + errorMessage);
                if (this.locator.listener != null) {
                    // resultCode is passed as received, so errors coming from AmapLocator arrive
                    // with 0.
                    this.locator.listener.onError(resultCode, errorMessage);
                    LogUtils.info(this.locator.initTag() + "----------getClientLocation-------location---handler-----locationListener-onError");
                    return;
                }
                LogUtils.info(this.locator.initTag() + "-------location---handler-----locationListener-is null");
                return;
            }
            LogUtils.info(this.locator.initTag() + "--location----mBundle is null---m:定位错误--locationListener:" + (this.locator.listener == null));
            if (this.locator.listener != null) {
                // Without a bundle, the cached fix is returned if one exists; otherwise the error
                // code is -1.
                LocationInfo local = this.locator.getCachedLocation();
                if (local == null) {
                    this.locator.listener.onError(-1, "定位错误");
                } else {
                    this.locator.listener.onLocation(local);
                }
            }
        }
    }
}
