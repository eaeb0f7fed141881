/*
 * Screen listing the child areas of one area so the user can pick one. onCreate binds the list and
 * sets the item listener, then loadIntentData reads the axis, source, areaID and areaName extras
 * and asks AreaDao for the expanded children. If there are no children, the screen returns the
 * same area to its caller and closes. Otherwise it may prepend a catch-all row and binds a
 * ProvinceAdapter, and CityItemClickListener handles row taps.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.adapter.list.ProvinceAdapter;
import com.dorravex.OAConnect.model.dbn_area_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {
    private ListView cityListView;
    /**
     * The empty-string defaults remain only when reading the extras throws before these fields are
     * assigned.
     */
    private String axis = "";
    private String source = "";
    private String areaId = "";
    String areaName = "";
    void findView() {
        this.initTitleBar(getString(R.string.me_choose_city), null);
        this.cityListView = ((ListView) this.findViewById(R.id.lsvCity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.city);
        this.findView();
        this.setItemClickListener();
        this.loadIntentData();
    }

    List<dbn_area_Model> cityList = new ArrayList<dbn_area_Model>();
    public void loadIntentData() {
        Intent intent = this.getIntent();
        try {
            if (intent != null) {
                this.axis = intent.getExtras().getString("axis");
                this.source = intent.getExtras().getString("source");
                this.areaId = intent.getExtras().getString("areaID");
                this.areaName = intent.getExtras().getString("areaName");
            }
        } catch (Exception e) {
            ToastUtil.showToastLong("数据错误");
            e.printStackTrace();
        }

        this.cityList = AreaDao.create(this).getAreasExpanded(this.areaId, this.axis);
        if (this.cityList.size() == 0) {
            // 如果没有返回
            intent.putExtra("areaName", this.areaName);
            intent.putExtra("areaID", this.areaId);
            // Result 10101 carries the caller's own areaName and areaID back unchanged.
            this.setResult(10101, intent);
            this.finish();
        } else {
            // 对应市级别，供求
            if (!TextUtils.isEmpty(this.source) && (this.source.equals("MyServiceActivity") || this.source.equals("IssueServiceActivity") || this.source.equals("SupplyDemandActivity"))) {
                dbn_area_Model model = new dbn_area_Model();
                // An empty or null areaId leaves the row's id unset instead of being parsed.
                if (!TextUtils.isEmpty(this.areaId)) {
                    model.setarea_id(Integer.parseInt(this.areaId));
                }
                int cityLevel = AreaDao.create(this.mContext).getCityLevel(this.areaName);
                if(cityLevel == 1){
                    model.setarea_name("全市");
                }else {
                    model.setarea_name("全省");
                }
                this.cityList.add(0, model);
            }
            ProvinceAdapter cityAdapter = new ProvinceAdapter(CityActivity.this, this.cityList);
            this.cityListView.setAdapter(cityAdapter);

        }
    }

    /**
     * Must run after findView has assigned cityListView.
     */
    void setItemClickListener() {
        this.cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }
}
