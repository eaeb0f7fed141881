/*
 * Handles taps in the city picker. At level 3, a city that has districts opens the county picker
 * with request code 200, passing the parent name and the city name joined by a space. In every
 * other case the tap finishes the picker with result 10101, and the base onActivityResult of each
 * earlier picker passes that result up.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.model.dbn_area_Model;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AreaChoiceCityActivity activity;

    CityItemClickListener(AreaChoiceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes areaList directly, because the list has no header; the summary row at
        // index 0 maps to itself.
        dbn_area_Model area = activity.areaList.get(position);
        if (activity.level == 3) {
            if (AreaDao.create(activity.mContext).hasDistrictChildren(area.getaxis())) {
                Intent intent = new Intent(activity.mContext, AreaChoiceCountyActivity.class);
                intent.putExtra("addreRequestCode", 10101);
                intent.putExtra("axis", area.getaxis());
                intent.putExtra("source", activity.source);
                intent.putExtra("level", activity.level);
                intent.putExtra("areaID", area.area_id + "");
                // For example, a parent 浙江 and a city 杭州 give "浙江 杭州".
                intent.putExtra("areaName", activity.areaName + " " + area.area_name);
                intent.putExtra("lng", area.area_lng + "");
                intent.putExtra("lat", area.area_lat + "");
                intent.putExtra("areaFullName", activity.areaName + " " + area.area_name);
                activity.startActivityForResult(intent, 200);
            } else {
                Intent intent = new Intent();
                // Summary rows wrap the parent name, so parent 杭州 with row 全市 gives 全杭州市. Other
                // rows give "parent child".
                if ("全市".equals(area.area_name)) {
                    intent.putExtra("areaName", "全" + activity.areaName + "市");
                } else if ("全省".equals(area.area_name)) {
                    intent.putExtra("areaName", "全" + activity.areaName + "省");
                } else {
                    intent.putExtra("areaName", activity.areaName + " " + area.area_name);
                }
                intent.putExtra("areaID", area.area_id + "");
                intent.putExtra("lng", area.area_lng + "");
                intent.putExtra("lat", area.area_lat + "");
                intent.putExtra("areaFullName", activity.areaName + " " + area.area_name);
                intent.putExtra("axis", area.axis);
                activity.setResult(10101, intent);
                activity.finish();
            }
        } else {
            // Below level 3, a summary row returns the parent name as both names. Any other row
            // returns its own name as areaName and "parent child" as areaFullName. zoom is
            // included only in this branch.
            Intent intent = new Intent();
            if ("全市".equals(area.area_name)) {
                intent.putExtra("areaFullName", activity.areaName + "");
                intent.putExtra("areaName", activity.areaName);
            } else if ("全省".equals(area.area_name)) {
                intent.putExtra("areaFullName", activity.areaName + "");
                intent.putExtra("areaName", activity.areaName);
            } else {
                intent.putExtra("areaFullName", activity.areaName + " " + area.area_name);
                intent.putExtra("areaName", area.area_name);
            }
            intent.putExtra("areaID", area.area_id + "");
            intent.putExtra("lng", area.area_lng + "");
            intent.putExtra("lat", area.area_lat + "");
            intent.putExtra("zoom", area.getArea_zoom() + "");
            intent.putExtra("axis", area.axis);
            activity.setResult(10101, intent);
            activity.finish();
        }
    }
}
