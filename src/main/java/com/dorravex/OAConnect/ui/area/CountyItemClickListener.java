/*
 * Handles taps in the county picker. An area that still has districts opens AreaChoiceCityActivity
 * with request code 200 and passes source and level on. Otherwise the picker finishes with result
 * 10101, carrying the area's id, name, coordinates and axis and a full name made of the parent
 * name and the area name joined by a space.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.model.dbn_area_Model;

class CountyItemClickListener implements AdapterView.OnItemClickListener {
    final AreaChoiceCountyActivity activity;

    CountyItemClickListener(AreaChoiceCountyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dbn_area_Model area = activity.areaList.get(position);
        if (AreaDao.create(activity.mContext).hasDistrictChildren(area.getaxis())) { //判断是否还有下级目录（区县）
            Intent intent = new Intent(activity.mContext, AreaChoiceCityActivity.class);
            intent.putExtra("axis", area.getaxis());
            intent.putExtra("source", activity.source);
            intent.putExtra("level", activity.level);
            intent.putExtra("areaID", area.area_id + "");
            // Only the child's own name is sent as areaName, while areaFullName adds the parent
            // name in front.
            intent.putExtra("areaName", area.area_name);
            intent.putExtra("lng", area.area_lng + "");
            intent.putExtra("lat", area.area_lat + "");
            intent.putExtra("areaFullName", activity.areaName + " " + area.area_name);
            activity.startActivityForResult(intent, 200);
        } else {
            Intent intent = new Intent();
            // No zoom is included in this result, unlike the results from the province and city
            // listeners.
            intent.putExtra("areaID", area.getarea_id() + "");
            intent.putExtra("areaName", area.getarea_name());
            intent.putExtra("lng", area.area_lng + "");
            intent.putExtra("lat", area.area_lat + "");
            intent.putExtra("axis", area.axis);
            intent.putExtra("areaFullName", activity.areaName + " " + area.area_name);
            activity.setResult(10101, intent);
            activity.finish();
        }
    }
}
