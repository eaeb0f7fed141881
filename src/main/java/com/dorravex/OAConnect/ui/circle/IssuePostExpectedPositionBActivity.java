/*
 * Shows the second level of expected positions from a list handed over in the intent rather than
 * loaded from the network. The items arrive as a serializable list, and an index arrives under
 * expected_position. Their names fill the list, and taps go to a listener that receives this
 * activity.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorravex.OAConnect.model.circle.details.CircleExpectedPositionListInfo;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望职位（第二级）
 */
public class IssuePostExpectedPositionBActivity extends BaseActivity {

    private ListView positionList;
    /**
     * The caller's items, in the same order as the list rows.
     */
    List<CircleExpectedPositionListInfo.CircleExpectedPositionInfo> positionItems;

    /**
     * -1 means no index was passed.
     */
    int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_job_post_expected_position_b);
        initTitleBar(getString(R.string.circle_job_post_expected_position), null);
        initViews();
        setListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedPosition = intent.getIntExtra("expected_position", -1);
            // Unchecked cast: the extra must be a List of CircleExpectedPositionInfo.
            positionItems = (List<CircleExpectedPositionListInfo.CircleExpectedPositionInfo>) intent.getSerializableExtra("expected_position_items");
        }
        // A null or empty list leaves the ListView without an adapter, so the screen shows no
        // rows.
        if (positionItems != null && positionItems.size() > 0) {
            List<String> items = new ArrayList<>();
            for (CircleExpectedPositionListInfo.CircleExpectedPositionInfo positionInfo : positionItems) {
                items.add(positionInfo.getName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    R.layout.circle_job_post_expected_position_b_item,
                    R.id.tv_job_post_expected_position_item_b, items);
            positionList.setAdapter(adapter);
        }

    }

    private void initViews() {
        positionList = (ListView) findViewById(R.id.lsExpectedPositionB);
    }

    private void setListener() {
        positionList.setOnItemClickListener(new ExpectedPositionBItemClickListener(IssuePostExpectedPositionBActivity.this));
    }
}
