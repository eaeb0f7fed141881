/*
 * Returns the tapped city to the caller: it builds a result Intent from the selected entry of the
 * activity's city list and finishes the activity with result code 10101.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.dbn_area_Model;

class CityItemClickListener implements AdapterView.OnItemClickListener {
        CityItemClickListener(CityActivity activity) {
            this.activity = activity;
        }

        final CityActivity activity;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //这里要进行判断，如果所选的是全市，或者全省，这里要进行区分
            dbn_area_Model item = activity.cityList.get(position);
            Intent intent = new Intent();
            intent.putExtra("addreRequestCode", 10101);
            intent.putExtra("areaID", item.getarea_id() + "");
            // For the "全市" and "全省" entries only the parent area name is returned, so a parent
            // named "X" stays "X" rather than "X 全市". Any other city is appended after a space,
            // giving "X Y".
            if ("全市".equals(item.area_name)) {
                intent.putExtra("areaName", activity.areaName + "");
            } else if ("全省".equals(item.area_name)) {
                intent.putExtra("areaName", activity.areaName + "");
            } else {
                intent.putExtra("areaName", activity.areaName + " " + item.area_name + "");
            }
            activity.setResult(10101, intent);
            activity.finish();
        }
    }
