/*
 * Shows the first level of expected-position categories for a circle and relays the final choice
 * back to the caller. onCreate finds the list, wires the listeners, then loadPositions posts a
 * request carrying the circle id. networkCallBack parses the reply into positionTypes and fills
 * the list with their names. When the next level returns resultCode 100, onActivityResult forwards
 * its select_position and expectedPosition extras with resultCode 200 and finishes, which is the
 * code IssueJobPostActivity checks for.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorravex.OAConnect.model.circle.details.CircleExpectedPositionListInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望职位（第一级）
 */
public class IssuePostExpectedPositionAActivity extends BaseNetWorkActivity {

    private static final String TAG = "IssuePostExpectedPositionAActivity";
    private ListView expectedPositionList;
    private CommonEmptyView emptyView;
    /**
     * Categories from the last successful load, in the same order as the list rows built in
     * showPositionList.
     */
    List<CircleExpectedPositionListInfo.CircleExpectedPositionTypeInfo> positionTypes;

    private String circleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_job_post_expected_position_a);
        initTitleBar(getString(R.string.circle_job_post_expected_position), null);
        initViews();
        setListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves circleId null, and the request is still sent.
            this.circleId = intent.getStringExtra("circleId");
        }
        loadPositions();
    }

    private void initViews() {
        expectedPositionList = (ListView) findViewById(R.id.lsExpectedPositionA);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        // While there is no adapter, or an empty one, the list shows emptyView instead.
        expectedPositionList.setEmptyView(emptyView);
    }

    /**
     * Package-private, so listeners in this package can trigger a reload.
     */
    final void loadPositions() {
        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("circleId", circleId);
        httpPost(1, "", IDataManager.getIRequest("028001", 1, paramsObj, null));
        // Logs the same request, built a second time.
        LogUtils.info(TAG + ":" + IDataManager.getIRequest("028001", 1, paramsObj, null).toString());
    }

    private void showPositionList() {
        List<String> items = new ArrayList<>();
        for (CircleExpectedPositionListInfo.CircleExpectedPositionTypeInfo typeInfo : positionTypes) {
            items.add(typeInfo.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.circle_job_post_expected_position_a_item,
                R.id.tv_job_post_expected_position_item_a, items);
        expectedPositionList.setAdapter(adapter);
    }

    private void setListener() {
        // Taps on the empty view and on list rows go to listener objects that receive this
        // activity.
        emptyView.setOnClickListener(new ExpectedPositionAEmptyClickListener(this));

        expectedPositionList.setOnItemClickListener(new ExpectedPositionAItemClickListener(IssuePostExpectedPositionAActivity.this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                if (msg.result.r == 0) {
                    // domains holds the list JSON, which is parsed into
                    // CircleExpectedPositionListInfo.
                    CircleExpectedPositionListInfo listInfo = JsonUtils.fromJsonObject(msg.result.domains.toString(), CircleExpectedPositionListInfo.class);
                    List<CircleExpectedPositionListInfo.CircleExpectedPositionTypeInfo> typeInfos = listInfo.getInfos();
                    // A null or empty list changes nothing, so on the first load the empty view
                    // stays visible.
                    if (typeInfos != null && typeInfos.size() > 0) {
                        positionTypes = typeInfos;
                        showPositionList();
                    }
                } else {
                    // On failure, the empty view switches to its error state and the server
                    // message is shown for a long toast.
                    emptyView.showError();
                    ToastUtil.showToastLong(msg.result.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 100 is handled; any other result leaves this screen open.
        if (resultCode == 100) {
            String select_position = data.getStringExtra("select_position");
            // A null select_position passes this check; IssueJobPostActivity then ignores it,
            // because it tests with TextUtils.isEmpty.
            if (!"".equals(select_position)) {
                Intent intent = new Intent();
                intent.putExtra("select_position", select_position);
                String expectedPosition = data.getStringExtra("expectedPosition");
                intent.putExtra("expectedPosition", expectedPosition);
                setResult(200, intent);
                finish();
            }
        }
    }
}
