/*
 * Lists the districts under the given axis. When there are none, it returns the incoming id and
 * name straight away. Otherwise it puts a whole-city row first, except when CompanyDetailsActivity
 * is the caller, and passes taps to CountyItemClickListener.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.adapter.AreaAdapter;
import com.dorravex.OAConnect.model.dbn_area_Model;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

public class AreaChoiceCountyActivity extends AreaChoiceBaseActiviy implements AreaLoader{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.me_choose_county), null);
        setListener();
        loadAreas();
    }

    @Override
    public void loadAreas() {//获取全部
        // These extras are read again with no hasExtra check. A missing key therefore sets the
        // field to null and replaces the base-class default.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                axis = intent.getExtras().getString("axis");
                source = intent.getExtras().getString("source");
                areaId = intent.getExtras().getString("areaID");
                areaName = intent.getExtras().getString("areaName");
            } catch (Exception e) {
                ToastUtil.showToastLong("数据错误");
                e.printStackTrace();
            }
        }
        areaList = AreaDao.create(this).getDistrictAreas(axis);
        // The result here is the activity's own launch intent with areaID and areaName written
        // into it.
        if (areaList.size()==0) {
            intent.putExtra("areaID", areaId);
            intent.putExtra("areaName", areaName);
            setResult(10101, intent);
            finish();
        }else {
            if (!"CompanyDetailsActivity".equals(source)) {
                // The whole-city row carries the parent's id when one was given. Otherwise it
                // keeps a fresh model's default id.
                dbn_area_Model area = new dbn_area_Model();
                if (!TextUtils.isEmpty(areaId)) {
                    area.setarea_id(Integer.parseInt(areaId));
                }
                area.setarea_name("全市");
                areaList.add(0,area);
            }
            adapter = new AreaAdapter(AreaChoiceCountyActivity.this,areaList);
            listView.setAdapter(adapter);
        }
    }
    void setListener(){
        listView.setOnItemClickListener(new CountyItemClickListener(this));
    }
}
