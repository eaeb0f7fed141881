/*
 * Handler that launches navigation to the destination held by MapNavigationLocationActivity, keyed
 * on msg.what. Message 0 picks the gaode_external type when its package is installed, and
 * otherwise opens its web address in a browser. Message 1 first needs a current location, copies
 * it as the start point, then does the same check for the baidu_external route. Both routes set
 * the type on the shared navigationModel just before routeHelper.navigate reads it.
 */
package com.dorravex.OAConnect.ui.map;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.data.MapNavigationTypeEnum;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class NavigationHandler extends Handler {
    final MapNavigationLocationActivity activity;

    NavigationHandler(MapNavigationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (Utils.isInstallPackage(activity.mContext, activity.getResources().getString(R.string.map_nav_gaode_package))) {
                    activity.navigationModel.setMapNavigationTypeEnum(MapNavigationTypeEnum.gaode_external);
                    activity.routeHelper.navigate(activity.mContext, activity.navigationModel);
                } else {
                    WebViewUtil.toWebBrower(activity.getResources().getString(R.string.map_nav_gaode_url), activity.mContext);
                }
                break;
            case 1:
                // A start point is required for this route. Both coordinates must be above 0.0, so
                // a null location, an exact 0.0 or any negative value shows the location error
                // toast instead.
                if (activity.myLocation != null && activity.myLocation.latitude > 0.0 && activity.myLocation.longitude > 0.0) {
                    activity.navigationModel.setStartlat(activity.myLocation.latitude);
                    activity.navigationModel.setStartlon(activity.myLocation.longitude);
                    if (Utils.isInstallPackage(activity.mContext, activity.getResources().getString(R.string.map_nav_baidu_package))) {
                        activity.navigationModel.setMapNavigationTypeEnum(MapNavigationTypeEnum.baidu_external);
                        activity.routeHelper.navigate(activity.mContext, activity.navigationModel);
                    } else {
                        WebViewUtil.toWebBrower(activity.getResources().getString(R.string.map_nav_baidu_url), activity.mContext);
                    }
                } else {
                    ToastUtil.showToastShort(activity.getString(R.string.map_nav_gaode_location_error));
                }
                break;
        }
        // Any other what value does nothing here before reaching the superclass.
        super.handleMessage(msg);
    }
}
