/*
 * Asks the AMap SDK for one high-accuracy fix with address details and posts the result to the
 * handler given to startLocation as a Message whose what is 10002. Success sends a Bundle with "r"
 * 1 plus coordinates and address fields; every failure sends "r" 0 and its text under "m".
 * startLocation must run before any result or error arrives, because both paths use the stored
 * handler. stop() releases the SDK client, so the next start builds a fresh one.
 */
package app.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

public class AmapLocator implements AMapLocationListener {
    private AMapLocationClient client;
    private Handler handler;

    public static AmapLocator create() {
        return new AmapLocator();
    }

    public void stop() {
        AMapLocationClient aMapLocationClient = this.client;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            this.client.onDestroy();
        }
        // Cleared so the next startLocation creates and configures a new client instead of
        // restarting a destroyed one.
        this.client = null;
    }

    @Override // com.amap.api.location.AMapLocationListener
    public void onLocationChanged(AMapLocation location) {
        LogUtils.info("AMapManager--onLocationChange--location:" + (location == null));
        // An error code of 0 is the SDK's success value; any other code is forwarded with the
        // SDK's own error text.
        if (location != null && location.getErrorCode() == 0) {
            // The fields go into the location's own extras bundle, so any extras the SDK put there
            // are sent along too.
            Bundle bundle = location.getExtras();
            bundle.putDouble("longitude", location.getLongitude());
            bundle.putDouble("latitude", location.getLatitude());
            bundle.putString("province", location.getProvince());
            bundle.putString("city", location.getCity());
            bundle.putString("district", location.getDistrict());
            bundle.putString("desc", location.getAddress());
            bundle.putString("adCode", location.getAdCode());
            // "r" 1 is the marker LocationHandler checks before reading the fields above as a fix.
            bundle.putInt("r", 1);
            Message msg = this.handler.obtainMessage();
            msg.what = 10002;
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        } else if (location != null) {
            sendErrorMessage(0, location.getErrorInfo());
        } else {
            sendErrorMessage(0, StringUtil.getResurcesString(R.string.js_location_error_1));
        }
    }

    public void startLocation(Handler handler) {
        // Stored first so the offline branch and the catch branch below can post their error
        // messages.
        this.handler = handler;
        if (NetworkState.getInstance().isConnected()) {
            FragmentActivity appContext = AppContext.getConfig().currentActivity();
            // The privacy display and consent flags are set before the client is constructed.
            AMapLocationClient.updatePrivacyShow(appContext, true, true);
            AMapLocationClient.updatePrivacyAgree(appContext, true);

            AMapLocationClient aMapLocationClient = this.client;
            if (aMapLocationClient == null) {
                try {
                    // Any exception while creating or configuring the client is reported as an
                    // error message instead of being thrown.
                    this.client = new AMapLocationClient(GlobalApplication.globalContext);
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    this.client.setLocationListener(this);
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    option.setHttpTimeOut(10000);
                    // Needed so the province, city, district, address and area code in the success
                    // bundle are filled.
                    option.setNeedAddress(true);
                    // A single fix is requested per start.
                    option.setOnceLocation(true);
                    option.setOnceLocationLatest(true);
                    this.client.setLocationOption(option);
                    this.client.startLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                    sendErrorMessage(0, StringUtil.getResurcesString(R.string.js_location_error_1));
                }
            } else {
                // An existing client keeps its listener and options, so only the request is
                // repeated.
                aMapLocationClient.startLocation();
            }
        } else {
            sendErrorMessage(0, StringUtil.getResurcesString(R.string.js_location_error_4));
        }
    }

    /**
     * LocationHandler passes resultCode and errorMessage to onError unchanged.
     */
    private void sendErrorMessage(int resultCode, String errorMessage) {
        Bundle bundle = new Bundle();
        // Error bundles carry no coordinates, and every caller here passes 0 as the result code.
        bundle.putString("m", errorMessage);
        bundle.putInt("r", resultCode);
        Message msg = this.handler.obtainMessage();
        msg.what = 10002;
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }
}
