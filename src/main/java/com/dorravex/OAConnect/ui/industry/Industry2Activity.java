/*
 * Second step of label selection: shows the children of the level-one label passed as i1,
 * pre-checked from the stored user label's level2 value. Label toggles and submit clicks go to
 * Industry2LabelSelectListener and Industry2SubmitListener, which receive this activity.
 * Submitting builds a UserLabelModel whose third level is always 0. Logged-in users send it as
 * request 1 and it is saved only after a successful reply, while logged-out users save it locally
 * and finish at once.
 */
package com.dorravex.OAConnect.ui.industry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.manager.LoginManager;
import app.label.NetLabelStore;
import app.label.UserLabelStore;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.model.industry.UserLabelModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

public class Industry2Activity extends BaseIndustryActivity {

    private LabelModel level1Label;
    /**
     * Package-visible and never assigned in this class, so something outside must set it before
     * goToIndustry3 or submitUserLabel dereferences it.
     */
    LabelModel level2Label;
    /**
     * Chooses the tips text in initUI.
     */
    private boolean noGrandson;

    private void setupLabelList() {
        String labels = "";
        // labels starts empty, so a stored level2 of 7 becomes "7"; without a stored label nothing
        // is preselected.
        if (UserLabelStore.getUserLabel() != null)
            labels += UserLabelStore.getUserLabel().getLevel2();
        labelView = new IndustryLabelView(mContext);
        labelView.setSelectValue(labels);
        // Only the children of the level-one label are offered.
        labelView.setLabelModel(level1Label.getChildren());
        container.addView(labelView);
        labelView.setSelectedLabelListener(new Industry2LabelSelectListener(this));
    }

    final void goToIndustry3() {
        Intent intent = new Intent(mContext, Industry3Activity.class);
        if (fromSplash) {
            intent.putExtra("from", "splash");
        }
        intent.putExtra("i1", level1Label);
        intent.putExtra("i2", level2Label);
        startActivity(intent);
    }

    final void submitUserLabel() {
        userLabel = new UserLabelModel();
        // IDs are parsed from strings, so a non-numeric ID throws NumberFormatException here.
        userLabel.setLevel1(Integer.parseInt(level1Label.getId()));
        userLabel.setLevel2(Integer.parseInt(level2Label.getId()));

        userLabel.setLevel1_model(level1Label);
        userLabel.setLevel2_model(level2Label);

        LoginManager loginManager = LoginManager.newInstance(mContext);
        if (loginManager.isLoggedIn()) {
            JsonObject map = new JsonObject();
            map.addProperty("label1", userLabel.getLevel1());
            map.addProperty("label2", userLabel.getLevel2());
            // No third level is sent; label3 is always 0 from this screen.
            map.addProperty("label3", 0);
            // The label is saved only in onNetworkResult after success, so a failed request leaves
            // the stored label unchanged.
            httpPost(1, getString(R.string.progress_commit) + "uncancel", IDataManager.getIRequest("003010", 1, map, null));
        } else {
            UserLabelStore.saveUserLabelModel(userLabel);
            onLabelChosen(level2Label);
        }
    }

    public void initUI() {
        // empty view
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        emptyView.setVisibility(View.GONE);

        container = (LinearLayout) findViewById(R.id.container);
        submitButton = (Button) findViewById(R.id.button_submit);
        tipsView = (TextView) findViewById(R.id.tips);

        if (noGrandson) {
            tipsView.setText(R.string.industry_tips2);
        } else {
            tipsView.setText(R.string.industry_tips1);
        }

        submitButton.setOnClickListener(new Industry2SubmitListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level1Label = (LabelModel) getIntent().getSerializableExtra("i1");
        // Must run before initUI, which reads noGrandson to pick the tips text; the list is built
        // afterwards from the same i1 label.
        noGrandson = !level1Label.hasGrandson();
        initUI();
        setupLabelList();
        // request permissions
        requestPermissions();
    }

    @Override
    protected void onNetworkResult(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse response = msg.result;
                if (response.r == 0) {
                    // userLabel is the model that submitUserLabel built before sending the
                    // request.
                    UserLabelStore.saveUserLabelModel(userLabel);
                    NetLabelStore.applyCircleChanges(msg.result.domains);
                    onLabelChosen(level2Label);
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;

            default:
                break;
        }
    }
}
