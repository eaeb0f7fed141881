/*
 * Runs shortly after a marker tap to load map data: with a selected marker it requests data for
 * that marker's area, otherwise it asks for the default list.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.model.pig.PigMapMarkLocation;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;

/**
 * 延时处理
 */
class MarkerLocationRunnable implements Runnable
{
    final TradeMarkerClickListener marker;

    MarkerLocationRunnable(TradeMarkerClickListener listener){
        this.marker = listener;
    }

    @Override
    public void run() {
        if (this.marker.activity.selectedMarker != null) {
            //选中市场内的区域
            JsonObject jsonObject = new JsonObject();
            PigMapMarkLocation markLocation = (PigMapMarkLocation) this.marker.activity.selectedMarker.getObject();
            // The area id is sent only when the marker has no goods id but has an area id;
            // otherwise an empty JSON object is sent.
            if (markLocation != null && !StringUtil.notEmpty(markLocation.goodsId) && StringUtil.notEmpty(markLocation.areaId)) {
                jsonObject.addProperty("areaId", markLocation.areaId);
            }
            this.marker.activity.requestMapData(jsonObject);
        }
        else this.marker.activity.requestDefaultList();
    }
}
