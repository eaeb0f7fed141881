/*
 * Form for publishing a service: contact name, mobile number, area, map position, service items, a
 * description typed through an emoji input box, and optional pictures. It fills most of the shared
 * fields of BaseServiceActivity, pre-fills the name and phone from the login config, and launches
 * pickers for area (request 1), position (request 100) and service items (request 2). Submit
 * checks the fields in order. With pictures it shows a loading dialog and calls uploadImages;
 * without them it calls submitServiceEdit directly. A successful reply to request 1 stores the
 * returned sid in the "sp_ad" preferences, posts an AppraiseMsgEvent and closes the screen.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.circle.PostImageAdapter;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.model.eventbus.domain.AppraiseMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.area.ChooseAddressActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.FaceInputBox;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueServiceActivity extends BaseServiceActivity implements View.OnClickListener {

    /**
     * Only the views this subclass needs are declared here; the rest are inherited from
     * BaseServiceActivity.
     */
    private LinearLayout zoneLayout;
    private ScrollView_GridView pictureGrid;
    private LinearLayout positionLayout;
    private LinearLayout projectLayout;
    private Button submitButton;

    /**
     * Must run after initViews, since it binds the adapter to pictureGrid and writes into
     * contactEdit and phoneEdit.
     */
    private void initData() {
        this.preferences = this.getSharedPreferences("sp_ad", MODE_PRIVATE);
        this.imageList = new ArrayList();
        this.imageAdapter = new PostImageAdapter(this, this.imageList, false);
        this.pictureGrid.setAdapter(this.imageAdapter);
        // Any callbacks and messages still queued on this handler are cleared in onDestroy.
        this.mHandler = new IssueServiceHandler(this);
        LoginConfig lc = LoginConfigDal.loadLoginConfig();
        this.contactEdit.setText(lc.getNickname());
        // Puts the cursor after the pre-filled name, and the next lines do the same for the phone.
        this.contactEdit.setSelection(lc.getNickname().length());
        this.phoneEdit.setText(lc.getLoginUserInfo().getmobilePhone());
        this.phoneEdit.setSelection(lc.getLoginUserInfo().getmobilePhone().length());
    }
    
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 1) {//提交服务请求
            // The loading dialog is dismissed for every reply to request 1, whether it succeeded
            // or not.
            this.dismissLoading();
            IResponse caser = msg.result;
            if (caser.r == 0) {
                String attrs = caser.attrs.toString();
                // Only a reply whose attrs contain "sid" completes the flow. Otherwise the screen
                // stays open, and a JSONException is only logged, which also leaves it open.
                if (attrs.contains("sid")) {
                    try {
                        JSONObject jo = new JSONObject(attrs);
                        SharedPreferences.Editor editor = this.preferences.edit();
                        // The stored serviceId is the value that a later direct submission passes
                        // to submitServiceEdit.
                        editor.putString("serviceId", jo.getString("sid"));
                        editor.commit();
                      
                        // The event is posted before finish and carries the new sid, the current
                        // time, the value 5 and the Service type.
                        AppraiseMsgEvent appraiseEvent = new AppraiseMsgEvent(jo.getString("sid"),"",new Date(),5,AppraiseMsgEvent.AppraiseType.Service);
                        EventBus.getDefault().post(appraiseEvent);
                        
                        this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtil.showToastLong(caser.m);
            }
        }

    }
    private void initViews() {
        this.keyboardLayout = (KeyboardListenLayout) this.findViewById(R.id.rl_issue_service_content_layout);
        this.scrollView = (ScrollView) this.findViewById(R.id.sv_issue_service_content);
        this.contactEdit = (EditText) this.findViewById(R.id.et_issue_service_person);
        this.phoneEdit = (EditText) this.findViewById(R.id.et_issue_service_cellphone);
        this.zoneLayout = (LinearLayout) this.findViewById(R.id.ll_issue_service_zone);
        this.areaText = (TextView) this.findViewById(R.id.tv_issue_service_zone);
        this.positionLayout = (LinearLayout) this.findViewById(R.id.ll_issue_service_position);
        this.addressText = (TextView) this.findViewById(R.id.tv_issue_service_position);
        this.projectLayout = (LinearLayout) this.findViewById(R.id.ll_issue_service_project);
        this.projectContainer = (LinearLayout) this.findViewById(R.id.ll_issue_service_project_items);
        this.descEdit = (EditText) this.findViewById(R.id.et_issue_service_description);
        this.pictureGrid = (ScrollView_GridView) this.findViewById(R.id.gv_issue_service_picture);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.ll_issue_service_bottom_btn);
        this.submitButton = (Button) this.findViewById(R.id.bt_issue_service_submit);
        this.maskView = this.findViewById(R.id.view_issue_service_bottom);
        this.extraLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_input_box);
        // The emoji box types into descEdit. Its view is appended to the bottom container, and its
        // reply-name box becomes menuLayout, which onClick collapses.
        this.inputMenu = new FaceInputBox(this);
        this.inputMenu.registerEditText(this.descEdit);
        this.extraLayout.addView(this.inputMenu.createView());
        this.menuLayout = this.inputMenu.getReplyNameBox();
        this.popMenuDialog = new ListPopMenuDialogUtils(this);
    }

    /**
     * Passes every result to the superclass unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        // Any tap first closes an open emoji panel and brings back the bottom button bar.
        // Otherwise, when state is -3, it ends editing and hides the keyboard if an edit field is
        // current.
        if(this.menuLayout.getVisibility() == View.VISIBLE) {
            this.inputMenu.hideAllPanels();
            this.menuLayout.setVisibility(View.GONE);
            this.maskView.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
        } else if(this.state == -3) {
            this.editing = false;
            if(this.currentEdit != null) {
                this.hideKeyboard();
            }
        }

        switch(v.getId()) {
            case R.id.ll_issue_service_position:
                Intent addressIntent = new Intent(this.mContext, ChooseAddressActivity.class);
                // Passes the current address and coordinates so the picker can start from them.
                addressIntent.putExtra("address",this.address);
                addressIntent.putExtra("lng",this.longitude);
                addressIntent.putExtra("lat",this.latitude);
                addressIntent.putExtra("source","IssueServiceActivity");
                this.startActivityForResult(addressIntent,100);
                break;
            case R.id.ll_issue_service_zone:
                Intent intent = new Intent(this.mContext, AreaChoiceProvinceActivity.class);
                intent.putExtra("source", "IssueServiceActivity");
                this.startActivityForResult(intent,1);
                break;
            case R.id.bt_issue_service_submit:
                String contact = this.contactEdit.getText().toString().trim();
                if(TextUtils.isEmpty(contact)) {
                    ToastUtil.showToastShort(this.getString(R.string.service_person_empty_warning));
                    return;
                }

                // A name without Chinese characters needs 4 to 6 characters, and a name with them
                // needs 2 to 8. For example, "Li Wei" has no Chinese and length 6, so it passes;
                // "Li" has length 2 and is rejected; a two-character Chinese name passes.
                if(!RegexUtil.isContainChinese(contact)) {
                    if(contact.length() < 4 || contact.length() > 6) {
                        ToastUtil.showToastShort(this.getString(R.string.service_person_length_warning));
                        return;
                    }
                } else if(contact.length() < 2 || contact.length() > 8) {
                    ToastUtil.showToastShort(this.getString(R.string.service_person_length_warning));
                    return;
                }

                String phone = this.phoneEdit.getText().toString().trim();
                if(TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastShort(this.getString(R.string.service_cellphone_empty_warning));
                    return;
                }

                if(!RegexUtil.isMobileNumber(phone)) {
                    ToastUtil.showToastShort(this.getString(R.string.service_cellphone_format_warning));
                    return;
                }

                String area = this.areaText.getText().toString().trim();
                if(TextUtils.isEmpty(area)) {
                    ToastUtil.showToastShort(this.getString(R.string.service_zone_empty_warning));
                    return;
                }

                String address = this.addressText.getText().toString().trim();
                if(TextUtils.isEmpty(address)) {
                    ToastUtil.showToastShort(this.getString(R.string.service_position_empty_warning));
                    return;
                }

                // At least one service item view must be present in projectContainer.
                if(this.projectContainer.getChildCount() == 0) {
                    ToastUtil.showToastShort(this.getString(R.string.service_project_empty_warning));
                    return;
                }

                // With pictures, only the upload is started here, behind a loading dialog. Without
                // pictures, submitServiceEdit runs at once with the stored serviceId, or "" if
                // none has been stored.
                if(this.imageList.size() > 0) {
                    this.loadingDialog = new LoadingDialog(this.mContext, false, IssueServiceActivity.this.getString(R.string.service_project_submit_progress_warning));
                    this.loadingDialog.show();
                    this.uploadImages();
                } else {
                    this.submitServiceEdit(this.preferences.getString("serviceId", ""));
                }
                break;
            case R.id.ll_issue_service_project:
                Intent serviceProjectIntent = new Intent(this.mContext, SetServiceProjectActivity.class);
                // Sends the current selection under the same key that the picker's confirm action
                // returns it with.
                serviceProjectIntent.putExtra("SELECT_SERVICE_PROJECT",(Serializable) this.serviceItems);
                this.startActivityForResult(serviceProjectIntent,2);
        }

        // Reached after every tap except a failed submit check, which returns early.
        // IssueServiceScrollRunnable runs 200 ms later on a new main-thread Handler.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new IssueServiceScrollRunnable(this), 200L);
    }

    /**
     * View binding must come before listener setup and data loading, since both use the fields it
     * sets.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.service_issue);
        this.initTitleBarBtn(this.getString(R.string.issue_service_title), "");
        this.initViews();
        this.setListener();
        this.initData();
    }

    public void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks and messages so none run against the destroyed activity.
        this.mHandler.removeCallbacksAndMessages(null);
    }
    
    /**服务接受消息事件*/
    public void onEventMainThread(MsgEvent event){
		// Type 3 removes a picture. List.remove(Object) matches through PostImageInfo.equals
		// against a new object built from event.mid, and a miss leaves the list unchanged. Other
		// types are ignored.
		switch (event.type) {
			case 3:
				//删除图片
				this.imageList.remove(new PostImageInfo(event.mid));
				this.imageAdapter.notifyDataSetChanged();
				break;
		}
	}
    
    /**
     * Returning true opts the activity into event delivery for onEventMainThread.
     */
    public boolean isOpenEventBus() {
		return true;
	}

    public void setListener() {
        // The base listeners are set first, then the ones for this form's rows, the submit button,
        // the picture grid and the picture pop-up menu.
        super.setListener();
        this.zoneLayout.setOnClickListener(this);
        this.positionLayout.setOnClickListener(this);
        this.projectLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.pictureGrid.setOnItemClickListener(new IssueServiceItemClickListener(this));
        this.popMenuDialog.setInterfaceItemClick(new IssueServiceImageMenuListener(this));
    }
}
