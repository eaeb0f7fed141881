/*
 * Runs the shared setup for the province, city and county pickers. onCreate inflates the common
 * list layout, copies the caller's extras into public fields and binds an AreaAdapter to the empty
 * areaList; each subclass later swaps in a new list and a new adapter. The item-click listeners
 * read these public fields directly when they build the next screen's extras or the final result.
 * onActivityResult passes a child picker's selection (result 10101 with a non-empty areaID) up to
 * this screen's own caller and then finishes, so a pick made at any depth closes the whole chain
 * of pickers.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorravex.OAConnect.adapter.AreaAdapter;
import com.dorravex.OAConnect.model.dbn_area_Model;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class AreaChoiceBaseActiviy extends BaseNetWorkActivity {
    /**
     * Name of the calling screen. Subclasses compare it with fixed screen names to decide whether
     * to put a summary row first.
     */
    public String source;
    /**
     * Depth the caller asked for. The default is 2, and the city listener opens the county picker
     * only when this is 3.
     */
    public int level = 2;
    public String axis;
    public List<dbn_area_Model> areaList = new ArrayList<>();
    /**
     * Empty id and the nationwide label are what a screen keeps when its caller sends no area.
     */
    public String areaId = "";
    public String areaName = "全国";
    protected AreaAdapter adapter;
    public ListView listView;

   public String lng="";
    public String lat="";
    public String zoom = "";

    private void findView() {
        listView = (ListView) findViewById(R.id.area_listview);
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            try {
                // Each key is read only when it is present, so an absent extra keeps the default
                // above. An exception, such as from null extras, shows a toast and leaves every
                // later key unread.
                if (getIntent().hasExtra("axis")) {
                    axis = mIntent.getExtras().getString("axis");
                }
                if (getIntent().hasExtra("source")) {
                    source = mIntent.getExtras().getString("source");
                }
                if (getIntent().hasExtra("level")) {
                    level = mIntent.getExtras().getInt("level");
                }
                if (getIntent().hasExtra("areaID")) {
                    areaId = getIntent().getExtras().getString("areaID");
                }
                if (getIntent().hasExtra("areaName")) {
                    areaName = getIntent().getExtras().getString("areaName");
                }
                if (getIntent().hasExtra("lng")) {
                    lng = getIntent().getExtras().getString("lng");
                }
                if (getIntent().hasExtra("lat")) {
                    lat = getIntent().getExtras().getString("lat");
                }
                if (getIntent().hasExtra("zoom")) {
                    zoom = getIntent().getExtras().getString("zoom");
                }
            } catch (Exception e) {
                ToastUtil.showToastLong("数据错误");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Backing out of a child picker delivers no data, so there is nothing to pass up.
        if (null == mIntent) return;
        if (resultCode == 10101 && StringUtil.notEmpty(mIntent.getStringExtra("areaID"))) {
            String areaID = "" + mIntent.getStringExtra("areaID");
            String areaName = mIntent.getStringExtra("areaName");
            String areaFullName = mIntent.getStringExtra("areaFullName");
            String lng = "" + mIntent.getStringExtra("lng");
            String lat = mIntent.getStringExtra("lat");
            String zoom = mIntent.getStringExtra("zoom");
            Intent intent = new Intent();
            intent.putExtra("areaID",areaID);
            intent.putExtra("areaName",areaName);
            intent.putExtra("areaFullName", areaFullName);
            intent.putExtra("lng", lng + "");
            intent.putExtra("lat", lat + "");
            intent.putExtra("zoom", zoom + "");
            intent.putExtra("axis",mIntent.getStringExtra("axis"));
            // Re-sending under the same code lets the next screen up apply this same check and
            // keep unwinding.
            setResult(10101, intent);
            finish();
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.area_choice_acitvity);
        // Extras are read here, before the subclass onCreate body runs, so loadAreas already sees
        // them. findView must come before setAdapter.
        getIntentData();
        findView();
        // Assigning a new areaList later leaves this adapter on the original list, which is why
        // every loadAreas builds a fresh adapter.
        adapter = new AreaAdapter(AreaChoiceBaseActiviy.this, areaList);
        listView.setAdapter(adapter);
    }

    /**
     * source must be non-null here; the city picker checks TextUtils.isEmpty(source) before
     * calling this.
     */
    protected boolean isServiceSource(){
        return source.equals("MyServiceActivity") || source.equals("IssueServiceActivity") || source.equals("SupplyDemandActivity") || source.equals("IssueJobPostActivity")
                || source.equals("IssueRecruitPostActivity") || source.equals("BaseServerFragment");
    }

    /**
     * Screens for which the province picker leaves out the nationwide row. BaseServerFragment also
     * appears in isServiceSource.
     */
    protected boolean isCompanyPageSource(){
        return source.equals("Me_UserInfo_V2") || source.equals("BaseServerFragment") || source.equals("CompanyDetailsActivity");
    }
}
