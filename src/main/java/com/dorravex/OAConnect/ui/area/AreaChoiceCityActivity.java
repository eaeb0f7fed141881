/*
 * Shows the areas below the one passed in through axis and areaId, as read from AreaDao. If there
 * are none, the parent is returned as the result at once. Otherwise the children are listed, with
 * an optional summary row, and taps go to CityItemClickListener.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.adapter.AreaAdapter;
import com.dorravex.OAConnect.model.dbn_area_Model;
import com.solvotro.yangyiniu.R;

public class AreaChoiceCityActivity extends AreaChoiceBaseActiviy implements AreaLoader{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.me_choose_city), null);
        setListener();
        loadAreas();
    }

    @Override
    public void loadAreas() { //获取全部
        areaList = AreaDao.create(this).getAreasExpanded(areaId, axis);
        // No children means the parent itself is the final choice. Its name is sent as both
        // areaName and areaFullName, together with the coordinates and zoom from the incoming
        // extras.
        if (areaList.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("areaName",areaName);
            intent.putExtra("areaFullName", areaName );
            intent.putExtra("areaID", areaId);
            intent.putExtra("lng",lng);
            intent.putExtra("lat",lat);
            intent.putExtra("zoom",zoom);
            setResult(10101,intent);
            finish();
        }else {
            if (!TextUtils.isEmpty(source)) {
                if (isServiceSource()){
                    // The summary row is swapped for the stored record of the parent when areaId
                    // is set, so tapping it returns the parent's id. Its name is then replaced: 全市
                    // when getCityLevel(areaName) is 1, otherwise 全省. Its zoom is fixed at "8".
                    dbn_area_Model area = new dbn_area_Model();
                    if (!TextUtils.isEmpty(areaId))
                    {
                        area.setarea_id(Integer.parseInt(areaId));
                        area = AreaDao.create(mContext).findByKey(areaId);
                    }
                    if (AreaDao.create(mContext).getCityLevel(areaName) == 1)
                        area.setarea_name("全市");
                    else
                        area.setarea_name("全省");
                    area.setArea_zoom("8");
                    areaList.add(0,area);
                }
            }
            // areaList now refers to a new list, so a new adapter has to be bound.
            adapter = new AreaAdapter(AreaChoiceCityActivity.this,areaList);
            listView.setAdapter(adapter);
        }
    }

    void setListener()
    {
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }
}
