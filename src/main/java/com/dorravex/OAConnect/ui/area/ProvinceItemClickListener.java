/*
 * Handles taps in the province picker. A province that has cities opens the city picker with
 * request code 200, forwarding source and level so that screen knows which summary row to add and
 * whether to go on to counties. Otherwise the picker finishes with result 10101 and the province's
 * own data.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.model.dbn_area_Model;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final AreaChoiceProvinceActivity activity;

    ProvinceItemClickListener(AreaChoiceProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dbn_area_Model area = activity.areaList.get(position);

        if (AreaDao.create(activity.mContext).hasCityChildren(area.getaxis())) {
            Intent intent = new Intent(activity.mContext, AreaChoiceCityActivity.class);
            intent.putExtra("axis", area.getaxis());
            intent.putExtra("source", activity.source);
            intent.putExtra("level", activity.level);
            intent.putExtra("areaID", area.area_id + "");
            intent.putExtra("areaName", area.area_name);
            intent.putExtra("areaFullName", area.getarea_name());
            // No lng or lat is forwarded. If the city picker then finds no children, it returns
            // its empty default coordinates.
            intent.putExtra("zoom", area.getArea_zoom() + "");
            activity.startActivityForResult(intent, 200);
        } else {
            Intent intent = new Intent();
            // The province name is sent as both areaName and areaFullName, since there is no
            // parent to put in front.
            intent.putExtra("areaID", area.getarea_id() + "");
            intent.putExtra("areaName", area.getarea_name());
            intent.putExtra("areaFullName", area.getarea_name());
            intent.putExtra("lng", area.area_lng + "");
            intent.putExtra("lat", area.area_lat + "");
            intent.putExtra("zoom", area.getArea_zoom() + "");
            intent.putExtra("axis", area.axis);

            activity.setResult(10101, intent);
            activity.finish();
        }
    }
}
