/*
 * Handles a tap in the province list. If the area database reports child cities for the province,
 * it opens CityActivity for a result with request code 200. If not, it returns the province itself
 * with result code 10101 and finishes.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.model.dbn_area_Model;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
        ProvinceItemClickListener(ProvinceActivity activity) {
            this.activity = activity;
        }

        final ProvinceActivity activity;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dbn_area_Model ItemModel = activity.areas.get(position);
            if (AreaDao.create(activity.mContext).hasCityChildren(ItemModel.getaxis())) {
                Intent cityActivity = new Intent(activity.mContext, CityActivity.class);
                // Forwards the axis used for the child check, along with the caller's source and
                // this province's id and name.
                cityActivity.putExtra("axis", ItemModel.getaxis());
                cityActivity.putExtra("source", activity.source);
                cityActivity.putExtra("areaID", ItemModel.area_id + "");
                cityActivity.putExtra("areaName", ItemModel.area_name);
                activity.startActivityForResult(cityActivity, 200);
            } else {
                Intent finishActivity = new Intent();
                // A province without cities sends back its id and name under result code 10101,
                // the same code the city screen uses for its result.
                finishActivity.putExtra("areaID", ItemModel.getarea_id() + "");
                finishActivity.putExtra("areaName", ItemModel.getarea_name());
                activity.setResult(10101, finishActivity);
                activity.finish();
            }
        }
    }
