/*
 * Province picker. loadAreas reads the root areas from AreaDao and lists them. It adds a "全国"
 * entry with id 0 at the top when the "source" extra is present and is not Me_UserInfo_V2. Item
 * clicks go to ProvinceItemClickListener. When a later screen returns result code 10101 with a
 * non-empty areaID, onActivityResult passes areaID and areaName on to this screen's caller with
 * the same code and finishes.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.adapter.list.ProvinceListAdapter;
import com.dorravex.OAConnect.model.dbn_area_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  省份选择页面
 */
public class ProvinceActivity extends BaseActivity {

    private ListView listView;
    private ProvinceListAdapter adapter;
    String source;

    List<dbn_area_Model> areas = new ArrayList<dbn_area_Model>();


    void findView() {
        listView = (ListView) findViewById(R.id.lsvProvince);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            // Any other result code, or an empty areaID, keeps this screen open so the user can
            // choose again.
            if (resultCode == 10101 && !intent.getStringExtra("areaID").equals("")) {
                String areaID = "" + intent.getStringExtra("areaID");
                String areaName = intent.getStringExtra("areaName");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("areaID", areaID);
                resultIntent.putExtra("areaName", areaName);
                setResult(10101, resultIntent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province);

        initTitleBar(getString(R.string.me_choose_province), null);
        findView();
        setItemListener();
        loadAreas();
    }

    public void loadAreas() {
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
        }
        areas = AreaDao.create(this).getRootAreas();
        // Inserting at index 0 shifts every root area down by one. Adapter positions still match
        // areas indices because the adapter is given this same list.
        if (!TextUtils.isEmpty(source) && !source.equals("Me_UserInfo_V2")) {
            dbn_area_Model quanguo;
            quanguo = new dbn_area_Model();
            quanguo.setarea_id(0);
            quanguo.setarea_name("全国");
            areas.add(0, quanguo);
        }
        adapter = new ProvinceListAdapter(this, areas);
        listView.setAdapter(adapter);
    }

    void setItemListener() {
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }
}
