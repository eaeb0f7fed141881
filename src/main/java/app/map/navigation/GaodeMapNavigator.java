/*
 * Starts Gaode navigation to the model's end point only. The start point is ignored, and the
 * passed context is not used; the application's global context is used instead.
 */
package app.map.navigation;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.dorravex.OAConnect.model.map.MapNavigationModel;
import com.dorravex.OAConnect.ui.GlobalApplication;

public class GaodeMapNavigator implements MapNavigation{
    @Override
    public void navigate(Context context,MapNavigationModel mapNavigationModel) {
        try {
            NaviPara naviPara = new NaviPara();
            naviPara.setTargetPoint(new LatLng(mapNavigationModel.getEndlat(),mapNavigationModel.getEndlon()));
            naviPara.setNaviStyle(4);
            try {
                AMapUtils.openAMapNavi(naviPara, GlobalApplication.globalContext);
            } catch (AMapException e) {
                // 如果没安装会进入异常，调起下载页面
                e.printStackTrace();
                // When openAMapNavi throws AMapException, Gaode's download page is opened instead;
                // other exceptions are printed by the outer catch.
                AMapUtils.getLatestAMapApp(GlobalApplication.globalContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
