/*
 * Opens Baidu Map driving directions from the model's start point to its end point. The
 * coordinates are converted from Gaode to Baidu and written back into the passed model. An intent
 * URI is then built and started only if the Baidu Map package is installed; otherwise the method
 * only logs. Any exception, such as one from a null description, is printed and swallowed.
 */
package app.map.navigation;

import android.content.Context;
import android.content.Intent;

import com.dorravex.OAConnect.model.map.MapNavigationModel;
import com.dorravex.OAConnect.util.MapsUtil;
import com.solvotro.base.util.LogUtils;

public class BaiduMapNavigator implements MapNavigation{
    @Override
    public void navigate(Context context,MapNavigationModel mapNavigationModel) {
        try {
            //高德坐标转百度坐标
            double[] endPoint = MapsUtil.gaoDeToBaidu(mapNavigationModel.getEndlon(), mapNavigationModel.getEndlat());
            double[] startPoint = MapsUtil.gaoDeToBaidu(mapNavigationModel.getStartlon(), mapNavigationModel.getStartlat());
            if(endPoint.length<2){
                return;
            }
            if(startPoint.length<2){
                return;
            }
            // These setters change the caller's model, so navigating twice with the same model
            // converts the already converted coordinates a second time.
            mapNavigationModel.setEndlon(endPoint[0]);
            mapNavigationModel.setEndlat(endPoint[1]);
            mapNavigationModel.setStartlon(startPoint[0]);
            mapNavigationModel.setStartlat(startPoint[1]);
            StringBuilder builder = new StringBuilder();
            builder.append("intent://map/direction?");
            builder.append("origin=latlng:");
            // Latitude is written before longitude in both the origin and the destination.
            builder.append(mapNavigationModel.getStartlat());
            builder.append(",");
            builder.append(mapNavigationModel.getStartlon());
            builder.append("|name:");
            builder.append("我的位置");
            builder.append("&destination=latlng:");
            builder.append(mapNavigationModel.getEndlat());
            builder.append(",");
            builder.append(mapNavigationModel.getEndlon());
            builder.append("|name:");
            builder.append(mapNavigationModel.getDescrible().trim());
            builder.append("&mode=driving");
            builder.append("&src=examplecorp|exampleapp#Intent;scheme=bdapp;");
            builder.append("package=com.baidu.BaiduMap;end");
            LogUtils.info("myLocation_latlng-"+builder.toString());
            // Intent.getIntent parses the intent: URI, whose fragment sets the bdapp scheme and
            // the target package.
            Intent intent = Intent.getIntent(builder.toString());
            if (MapsUtil.isInstallPackage("com.baidu.BaiduMap")) {
                context.startActivity(intent);
                LogUtils.error("GasStation-百度地图客户端已经安装");
            } else {
                LogUtils.error("GasStation-没有安装百度地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
