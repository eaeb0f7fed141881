/*
 * First step of industry label selection: shows the server's labels as toggles, pre-checked from
 * the IDs stored under USER_LABEL_IDS. Labels come from NetLabelStore. If no label tag is cached,
 * a loading view shows and request 2 runs after 300 ms, and onNetworkResult saves the reply and
 * builds the list. Depending on its text, the submit button either submits the checked IDs or
 * opens Industry2Activity with the chosen label. Submission uses request 1 when logged in and goes
 * straight to onLabelChosen otherwise. In the industry app, initData skips the picker and submits
 * the stored IDs at once.
 */
package com.dorravex.OAConnect.ui.industry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.manager.LoginManager;
import app.label.NetLabelStore;

import com.dorravex.OAConnect.model.eventbus.domain.WebViewFragmentEvent;
import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

public class Industry1Activity extends BaseIndustryActivity implements
        View.OnClickListener {

    private ImageView closeButton;

    // data
    private LabelModel selectedLabel;

    /**
     * IDs sent with request 1: taken from the label view when it exists, else the stored
     * USER_LABEL_IDS.
     */
    private String selectedIds;

    // ============================================================== //

    private void initData() {
        if (IndustryUtil.isIndustryApp()) {
            // labelView is still null on this path, so submitLabels falls back to the stored IDs.
            submitLabels();
        } else {
            loadLabels();
            // request permissions
            requestPermissions();
            // An empty label list from loadLabels swaps the picker and button for an empty
            // message.
            if (labels.size() == 0) {
                scrollView.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                emptyView.showEmpty(getString(R.string.data_is_null));
            } else {
                scrollView.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void requestLabels() {
        // get labels
        String labels = ShareUtilMain.getString("USER_LABEL_IDS", "");

        JsonObject map = new JsonObject();
        map.addProperty("labels", labels);
        // Sends the stored IDs as labels under request code 2; the reply is handled in
        // onNetworkResult case 2.
        httpPost(2, "", IDataManager.getIRequest("103024", 1, map, null));
    }

    private void loadLabels() {
        // Each call rebuilds the view and clears the container before adding it, so a second
        // server reply does not stack lists.
        labels = NetLabelStore.getNetLabels();
        labelView = new IndustryLabelView(mContext);

        // Labels
        String labels = ShareUtilMain.getString("USER_LABEL_IDS", "");
        labelView.setSelectValue(labels);

        labelView.setLabelModel(this.labels);
        container.removeAllViews();
        container.addView(labelView);
        // The button state follows the checked value of the most recent toggle. The label last
        // checked is the one the second level opens.
        labelView.setSelectedLabelListener((label, isChecked) -> {
            if (labelView.selectedIds.contains(label.getId())) {
                selectedLabel = label;
            }
            updateSubmitButton(isChecked);
        });
        // Initial state: enabled only if IDs were stored, so an empty USER_LABEL_IDS starts the
        // button disabled.
        updateSubmitButton(!TextUtils.isEmpty(labels));
        labelView.refresh();
    }

    private void goToIndustry2() {
        Intent intent = new Intent(mContext, Industry2Activity.class);
        if (fromSplash) {
            intent.putExtra("from", "splash");
        }
        // Sent as the i1 extra, which Industry2Activity reads as its level-one label.
        intent.putExtra("i1", selectedLabel);
        startActivity(intent);
    }

    private void submitLabels() {
        // A built picker supplies the current checks; otherwise the stored IDs are resubmitted
        // unchanged.
        selectedIds = labelView != null ? labelView.getSelectIdList() : ShareUtilMain.getString("USER_LABEL_IDS", "");
        LoginManager loginManager = LoginManager.newInstance(mContext);
        if (loginManager.isLoggedIn()) {
            JsonObject map = new JsonObject();
            map.addProperty("labels", selectedIds);

            // Request code 1; on success onNetworkResult stores the circle changes before
            // finishing.
            httpPost(1, getString(R.string.progress_commit) + "uncancel", IDataManager.getIRequest("103025", 1, map, null));
        } else {
            // Logged-out users finish without contacting the server.
            onLabelChosen(selectedLabel);
        }
    }

    public void initUI() {
        scrollView = (ScrollView) findViewById(R.id.mScrollView);
        container = (LinearLayout) findViewById(R.id.container);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        submitButton = (Button) findViewById(R.id.button_submit);
        // commit on click listener
        submitButton.setOnClickListener(view -> {
            // The button text picks the action: when it equals the industry_btn_choose string the
            // checks are submitted, and any other text opens the second level.
            if (submitButton.getText().toString().equals(getString(R.string.industry_btn_choose))) {
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "标签_选好了");
                submitLabels();
            } else {
                goToIndustry2();
            }
        });

        tipsView = (TextView) findViewById(R.id.tips);
        tipsView.setText(R.string.industry_tips1);

        // empty view
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        // Tapping the empty view repeats the label request.
        emptyView.setOnClickListener(this::requestLabels);

        // With no cached tag there are no labels to show yet, so the screen loads and fetches
        // after 300 ms and builds the picker when the reply arrives. Otherwise it builds from the
        // cache at once and still refreshes from the server.
        if (TextUtils.isEmpty(NetLabelStore.getNetLabelTag())) {
            scrollView.setVisibility(View.GONE);
            emptyView.showLoading();

            new Handler().postDelayed(() -> Industry1Activity.this.requestLabels(), 300);
        } else {
            // init labels data
            initData();
            // get server labels
            requestLabels();
        }
        // For splash launches the close button is hidden and onBackPressed ignores back, so
        // leaving requires choosing a label.
        closeButton.setVisibility(fromSplash ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (!fromSplash) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void updateSubmitButton(boolean isChecked) {
        submitButton.setBackgroundResource(isChecked ? R.drawable.btn_orange_little_radius_selector : R.drawable.btn_unclick_little_radius);
        submitButton.setEnabled(isChecked);
    }

    @Override
    protected void onNetworkResult(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 2:
                IResponse response = msg.result;
                // r == 0 marks a successful reply.
                if (response.r == 0) {
                    // save data
                    NetLabelStore.saveNetLabelTag(response.domains);
                    // The first reply builds through initData; a later one shows the picker again
                    // and rebuilds the list from the newly saved labels.
                    if (labelView == null) {
                        initData();
                    } else {
                        // update data
                        scrollView.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        loadLabels();
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showRetry();
                }
                break;

            case 1:
                response = msg.result;
                if (response.r == 0) {
                    // Circle changes are stored before onLabelChosen, which finishes the screen.
                    NetLabelStore.applyCircleChanges(response.domains);
                    onLabelChosen(selectedLabel);
                    EventBus.getDefault().post(new WebViewFragmentEvent(2));
                } else {
                    // The industry app has no picker to fall back on, so the retry view replaces
                    // it; otherwise the server's message is toasted.
                    if (IndustryUtil.isIndustryApp()) {
                        scrollView.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        emptyView.showRetry();
                    } else
                        ToastUtil.showToastLong(msg.result.m);
                }
                break;

            default:
                break;
        }
    }
}
