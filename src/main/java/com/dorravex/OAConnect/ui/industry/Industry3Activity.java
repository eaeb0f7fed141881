/*
 * Shows the children of the level 2 label passed in the intent, pre-marks the stored level 3
 * choice, and builds the picked level 1 to 3 triple on submit. Logged-in users post it to the
 * server, and the model is stored only when the response succeeds; otherwise it is stored locally
 * at once. Both paths end in onLabelChosen with the third label.
 */
package com.dorravex.OAConnect.ui.industry;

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

public class Industry3Activity extends BaseIndustryActivity {
    private static final int REQUEST_CODE_SUBMIT = 1;

    private LabelModel firstLabel;
    private LabelModel secondLabel;
    /**
     * Package-private so the level 3 select listener can set it and the submit listener can check
     * it for null.
     */
    LabelModel thirdLabel;

    private void setupLabelView() {
        // With no stored user label the string stays empty, and setSelectValue then leaves the
        // selection unchanged.
        String selectIds = "";

        UserLabelModel userLabelModel = UserLabelStore.getUserLabel();
        if (userLabelModel != null) {
            selectIds += userLabelModel.getLevel3();
        }

        labelView = new IndustryLabelView(mContext);
        labelView.setSelectValue(selectIds);
        labelView.setLabelModel(secondLabel.getChildren());
        container.addView(labelView);
        labelView.setSelectedLabelListener(new Industry3LabelSelectListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLabel = (LabelModel) getIntent().getSerializableExtra("i1");
        secondLabel = (LabelModel) getIntent().getSerializableExtra("i2");
        initUI();
        // Must follow initUI, which assigns container; requestPermissions comes after so a grant
        // can refresh the label view that now exists.
        setupLabelView();
        requestPermissions();
    }

    final void submitSelection() {
        // Kept in a field because onNetworkResult stores this same object once the post succeeds.
        userLabel = new UserLabelModel();
        // Integer.parseInt throws NumberFormatException if any label id is not a decimal integer.
        userLabel.setLevel1(Integer.parseInt(firstLabel.getId()));
        userLabel.setLevel2(Integer.parseInt(secondLabel.getId()));
        userLabel.setLevel3(Integer.parseInt(thirdLabel.getId()));
        userLabel.setLevel1_model(firstLabel);
        userLabel.setLevel2_model(secondLabel);
        userLabel.setLevel3_model(thirdLabel);

        if (LoginManager.newInstance(mContext).isLoggedIn()) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("label1", userLabel.getLevel1());
            jsonObj.addProperty("label2", userLabel.getLevel2());
            jsonObj.addProperty("label3", userLabel.getLevel3());
            String msg = getString(R.string.progress_commit) + "uncancel";
            httpPost(REQUEST_CODE_SUBMIT, msg, IDataManager.getIRequest("003010",
                    1, jsonObj, null));
        } else {
            // Without a login nothing is sent, so the label is stored and the flow finishes right
            // away.
            UserLabelStore.saveUserLabelModel(userLabel);
            onLabelChosen(thirdLabel);
        }
    }

    public void initUI() {
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        emptyView.setVisibility(View.GONE);

        container = (LinearLayout) findViewById(R.id.container);
        submitButton = (Button) findViewById(R.id.button_submit);
        tipsView = (TextView) findViewById(R.id.tips);
        tipsView.setText(R.string.industry_tips2);
        submitButton.setOnClickListener(new Industry3SubmitListener(this));
    }

    @Override
    protected void onNetworkResult(AsyncTaskMessage msg) {
        if (msg.requestCode == REQUEST_CODE_SUBMIT) {
            IResponse iResponse = msg.result;
            // Only r == 0 counts as success; any other value shows the server's message m and
            // leaves the stored label as it was.
            if (iResponse.r == 0) {
                UserLabelStore.saveUserLabelModel(userLabel);
                NetLabelStore.applyCircleChanges(msg.result.domains);
                onLabelChosen(thirdLabel);
            } else {
                ToastUtil.showToastShort(iResponse.m);
            }
        }
    }
}
