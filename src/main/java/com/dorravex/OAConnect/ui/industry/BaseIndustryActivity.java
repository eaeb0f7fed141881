/*
 * Shared base for the industry label selection screens. It inflates the common industry layout,
 * records whether a non-empty from extra was passed, and holds the views and label data that
 * subclasses fill in. Subclasses receive network results through onNetworkResult and finish
 * through onLabelChosen. That method starts MainActivity for such launches, broadcasts refresh
 * events and closes the screen. The IndustryEvent of type 1000 it posts is the same event
 * onEventMainThread reacts to, so other subscribed industry screens close as well.
 */
package com.dorravex.OAConnect.ui.industry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.FragmentHomeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.IndustryEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.model.industry.UserLabelModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public abstract class BaseIndustryActivity extends BaseNetWorkActivity {

    protected ScrollView scrollView;
    protected CommonEmptyView emptyView;
    protected Button submitButton;
    protected LinearLayout container;
    protected IndustryLabelView labelView;
    protected List<LabelModel> labels;
    protected UserLabelModel userLabel;
    protected TextView tipsView;

    protected boolean storageGranted;
    protected boolean fromSplash;

    protected void onLabelChosen(LabelModel selectedLabel) {
        if (fromSplash) {
            // MainActivity is started before finish so that a flow launched with from has a screen
            // to land on; otherwise finishing returns to the previous screen.
            startActivity(new Intent(mContext, MainActivity.class));
        }

        postUpdateEvents();
        finish();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        onNetworkResult(msg);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    protected boolean swipeBackCancel() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industry);
        String from = getIntent().getStringExtra("from");
        // Any non-empty from value sets the flag, not only the value splash.
        if (!TextUtils.isEmpty(from)) {
            fromSplash = true;
        }
    }

    public void onEventMainThread(IndustryEvent event) {
        if (event.type == 1000) {
            finish();
        }
    }

    protected void requestPermissions() {
        // Asks for an optional permission, with StoragePermissionHandler receiving the outcome.
        PermissionHelper.requestOptionalPermission(this, new StoragePermissionHandler(this));
    }

    protected void postUpdateEvents() {
        EventBus.getDefault().post(new MsgEvent("lable", "", new Date(), 1));
        EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent("", "", new Date(), 2));
        EventBus.getDefault().post(new CircleNoteMsgEvent("", "", new Date(), 1, null, CircleNoteMsgEvent.CircleNoteSource.CircleMyIndustryLabel));
        // Type 1000 matches the check in onEventMainThread, so this also closes the earlier levels
        // of the flow that are still open.
        EventBus.getDefault().post(new IndustryEvent(1000));
        EventBus.getDefault().post(new FragmentHomeEvent(2));
    }

    protected abstract void onNetworkResult(AsyncTaskMessage msg);
}
