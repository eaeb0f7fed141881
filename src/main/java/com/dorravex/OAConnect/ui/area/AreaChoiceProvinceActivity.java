/*
 * Top-level picker that lists the root areas from AreaDao. A nationwide row with id 0 goes first
 * when a source is given and the caller is not a company page. Taps go to
 * ProvinceItemClickListener.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.adapter.AreaAdapter;
import com.dorravex.OAConnect.model.dbn_area_Model;
import com.solvotro.yangyiniu.R;

public class AreaChoiceProvinceActivity extends AreaChoiceBaseActiviy implements AreaLoader{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.me_choose_province), null);
        setListener();
        loadAreas();
    }

    @Override
    public void loadAreas() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only source is read again here. The other fields keep the values the base class
            // read.
            source =intent.getStringExtra("source");
        }
        areaList = AreaDao.create(this).getRootAreas();
        // The isEmpty test has to come first, because isCompanyPageSource dereferences source.
        if (!TextUtils.isEmpty(source) && !isCompanyPageSource()) {
            dbn_area_Model province = new dbn_area_Model();
            province.setarea_id(0);
            province.setarea_name("全国");
            areaList.add(0, province);
        }
        adapter = new AreaAdapter(AreaChoiceProvinceActivity.this,areaList);
        listView.setAdapter(adapter);
    }

    void setListener(){
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }
}
