/*
 * Picks a navigator by the model's navigation type and passes the context and model on to it; only
 * the two external types have a navigator.
 */
package app.map.navigation;

import android.content.Context;

import com.dorravex.OAConnect.data.MapNavigationTypeEnum;
import com.dorravex.OAConnect.model.map.MapNavigationModel;

public class MapNavigator {
    public void navigate(Context context, MapNavigationModel mapNavigationModel){
        MapNavigation mapNavigation = null;
        // A null navigation type throws here.
        if(mapNavigationModel.getMapNavigationTypeEnum().equals(MapNavigationTypeEnum.baidu_external)){
            mapNavigation = new BaiduMapNavigator();
        }else if(mapNavigationModel.getMapNavigationTypeEnum().equals(MapNavigationTypeEnum.gaode_external)){
            mapNavigation = new GaodeMapNavigator();
        }else if(mapNavigationModel.getMapNavigationTypeEnum().equals(MapNavigationTypeEnum.baidu_znt)){

        }else if(mapNavigationModel.getMapNavigationTypeEnum().equals(MapNavigationTypeEnum.gaode_znt)){

        }
        // The znt types leave the navigator null, so the call returns without doing anything.
        if(mapNavigation!=null){
            mapNavigation.navigate(context,mapNavigationModel);
        }
    }
}
