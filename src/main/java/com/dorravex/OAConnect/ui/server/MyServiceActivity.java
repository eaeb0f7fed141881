/*
 * Edits a merchant's existing service: the screen loads the service whose id is stored under
 * "serviceId" in the "sp_ad" preferences, fills the form, and lets the user change, save or delete
 * it. Replies arrive in networkCallBack and are dispatched by request code: 2 fills the form
 * through showServiceModel, 1 reports a save, 3 reports a delete. The stored service id is shared
 * state: showServiceModel writes it, the save path reads it, and a successful delete clears it.
 * MsgEvent events on the main thread reload the service or drop a removed image.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.data.dao.AreaDao;
import app.server.myservice.ServerDetailParser;

import com.dorravex.OAConnect.adapter.circle.PostImageAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.model.eventbus.domain.AppraiseMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.dorravex.OAConnect.model.server.ZntMyServerModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.area.ChooseAddressActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.FaceInputBox;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.google.gson.JsonObject;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家编辑服务类
 */
public class MyServiceActivity extends BaseServiceActivity implements View.OnClickListener {
    private LinearLayout zoneLayout;
    private LinearLayout positionLayout;
    private LinearLayout projectLayout;
    private Button deleteButton;
    private Button saveModifyButton;
    private ScrollView_GridView pictureGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_my);
        initTitleBarBtn(getString(R.string.edit_service_title), "");
        // initViews must run before setListener and initData, since both use the views and
        // popMenuDialog it creates; initData runs last because it starts the detail request.
        initViews();
        setListener();
        initData();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage result) {
        // Request code 1 is the save reply; dismissLoading runs before the result check, so it
        // runs on success and failure alike.
        if (result.requestCode == 1) {
            dismissLoading();
            // r == 0 is success; any other value shows the server's message m and leaves the
            // screen open.
            if (result.result.r == 0) {
                ToastUtil.showToastLong(getString(R.string.service_modify_success_warning));
                // Posts an AppraiseMsgEvent with the stored id and type 2 for other screens, then
                // closes.
                EventBus.getDefault().post(new AppraiseMsgEvent(preferences.getString("serviceId", ""), "", new Date(), 2, AppraiseMsgEvent.AppraiseType.Service));
                finish();
            } else {
                ToastUtil.showToastLong(result.result.m);
            }
        } else if (result.requestCode == 2) {
            IResponse response = result.result;
            if (response.r == 0) {
                String attrs = response.attrs.toString();
                String domains = result.result.domains.toString();
                // Parsing happens only when attrs mentions both "sid" and "archiveId"; otherwise
                // even a successful reply leaves the form untouched.
                if (!TextUtils.isEmpty(attrs) && attrs.contains("sid") && attrs.contains("archiveId")) {
                    // The base model comes from attrs, while its images and service items come
                    // from a second parse of domains and are copied onto it.
                    ZntMyServerModel model = ServerDetailParser.getInstance().parseModel(attrs);
                    ZntMyServerModel zn = ServerDetailParser.getInstance().parseDetail(domains);
                    model.setImgList(zn.getImgList());
                    model.setItems(zn.getItems());
                    showServiceModel(model);
                }
            } else {
                ToastUtil.showToastLong(response.m);
            }
        } else if (result.requestCode == 3) {
            if (result.result.r == 0) {
                // A successful delete clears the stored id to an empty string, so later loads send
                // an empty sid; it then posts type 4 and closes.
                preferences.edit().putString("serviceId", "").commit();
                EventBus.getDefault().post(new AppraiseMsgEvent("", "", new Date(), 4, AppraiseMsgEvent.AppraiseType.Service));
                finish();
            } else {
                ToastUtil.showToastLong(result.result.m);
            }
        }
    }

    /**
     * Handles nothing itself; the results of the pickers started in onClick (codes 1, 2 and 100)
     * reach only super.onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Any click first closes an open input menu and restores the bottom buttons; otherwise,
        // when state is -3, it ends editing and hides the keyboard. The switch below still runs in
        // both cases, so the tap also performs its own action.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            inputMenu.hideAllPanels();
            menuLayout.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            if (state == -3) {
                editing = false;
                if (currentEdit != null) {
                    hideKeyboard();
                }
            }
        }
        switch (view.getId()) {
            case R.id.bt_my_service_save_modify:
                // Saving is not immediate: it waits for the confirm dialog, whose listener is
                // given this activity.
                MaterialDialogUtil.showAlert(mContext, R.string.my_service_modify_dialog_title, R.string.save, R.string.cancel, new MyServiceConfirmDialogListener(this));
                break;
            case R.id.ll_my_service_zone:
                Intent zoneIntent = new Intent(mContext, AreaChoiceProvinceActivity.class);
                zoneIntent.putExtra("source", "MyServiceActivity");
                // Request code 1 for the area picker; source tells the picker which screen called
                // it.
                startActivityForResult(zoneIntent, 1);
                break;
            case R.id.ll_my_service_position:
                Intent positionIntent = new Intent(mContext, ChooseAddressActivity.class);
                // The current address and coordinates are passed so the picker starts from the
                // existing position; request code 100.
                positionIntent.putExtra("address", address);
                positionIntent.putExtra("lng", longitude);
                positionIntent.putExtra("lat", latitude);
                positionIntent.putExtra("source", "MyServiceActivity");
                startActivityForResult(positionIntent, 100);
                break;
            case R.id.ll_my_service_project:
                Intent serviceIntent = new Intent(mContext, SetServiceProjectActivity.class);
                // The cast requires the runtime list to be Serializable, otherwise it throws
                // ClassCastException.
                serviceIntent.putExtra("SELECT_SERVICE_PROJECT", (Serializable) serviceItems);
                startActivityForResult(serviceIntent, 2);
                break;
            case R.id.bt_my_service_delete:
                MaterialDialogUtil.showAlert(mContext, R.string.service_delete_dialog_title, R.string.contacts_bt_delete, R.string.cancel, new MyServiceDeleteDialogListener(this));
                break;
        }
        // After every click, MyServiceScrollRunnable runs 200 ms later on a new Handler bound to
        // the UI thread's looper, since onClick runs on that thread.
        new Handler().postDelayed(new MyServiceScrollRunnable(this), 200);
    }

    private void initViews() {
        keyboardLayout = (KeyboardListenLayout) findViewById(R.id.rl_my_service_content_layout);
        scrollView = (ScrollView) findViewById(R.id.sv_my_service_content);
        contactEdit = (EditText) findViewById(R.id.et_my_service_person);
        phoneEdit = (EditText) findViewById(R.id.et_my_service_cellphone);
        zoneLayout = (LinearLayout) findViewById(R.id.ll_my_service_zone);
        areaText = (TextView) findViewById(R.id.tv_my_service_zone);
        positionLayout = (LinearLayout) findViewById(R.id.ll_my_service_position);
        addressText = (TextView) findViewById(R.id.tv_my_service_position);
        projectLayout = (LinearLayout) findViewById(R.id.ll_my_service_project);
        projectContainer = (LinearLayout) findViewById(R.id.ll_my_service_project_items);
        descEdit = (EditText) findViewById(R.id.et_my_service_description);
        pictureGridView = (ScrollView_GridView) findViewById(R.id.gv_my_service_picture);
        contentLayout = (LinearLayout) findViewById(R.id.ll_my_service_bottom_btn);
        deleteButton = (Button) findViewById(R.id.bt_my_service_delete);
        saveModifyButton = (Button) findViewById(R.id.bt_my_service_save_modify);
        maskView = findViewById(R.id.view_my_service_bottom);

        extraLayout = (LinearLayout) findViewById(R.id.ll_bottom_input_box);
        // The face input box is attached to descEdit and added to the bottom container; its reply
        // name box becomes menuLayout, which onClick hides.
        inputMenu = new FaceInputBox(this);
        inputMenu.registerEditText(descEdit);
        extraLayout.addView(inputMenu.createView());
        menuLayout = inputMenu.getReplyNameBox();
        // Created here because setListener registers its item listener.
        popMenuDialog = new ListPopMenuDialogUtils(this);
    }

    private void initData() {
        // The same preferences file holds "serviceId" for loading, saving and deleting.
        preferences = getSharedPreferences("sp_ad", MODE_PRIVATE);
        // imageAdapter holds this same list, so removals in onEventMainThread show after
        // notifyDataSetChanged.
        imageList = new ArrayList<>();
        imageAdapter = new PostImageAdapter(this, imageList, false);
        pictureGridView.setAdapter(imageAdapter);
        mHandler = new MyServiceHandler(this);
        // 加载用户服务详情
        String serviceId = preferences.getString("serviceId", "");
        loadServiceDetail(serviceId);
    }

    @Override
    public void setListener() {
        super.setListener();
        zoneLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        saveModifyButton.setOnClickListener(this);
        pictureGridView.setOnItemClickListener(new MyServiceItemClickListener(this));
        popMenuDialog.setInterfaceItemClick(new MyServiceImageMenuListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks and messages on mHandler so none reach the finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /******************************** 网络请求 开始 ****************************************/
    public void loadServiceDetail(String id) {
        JsonObject params = new JsonObject();
        params.addProperty("sid", id);
        // Request code 2 routes the reply to the detail branch of networkCallBack; progress_load
        // is the loading text.
        httpPost(2, getString(R.string.progress_load), IDataManager.getIRequest("030004", 1, params, null));
    }

    public void deleteService(String sid) {
        JsonObject params = new JsonObject();
        params.addProperty("sid", sid);
        // Request code 3; a success there clears the stored id.
        httpPost(3, getString(R.string.progress_shanchu), IDataManager.getIRequest("030003", 1, params, null));
    }

    /******************************** 网络请求 结束 ****************************************/

    /**
     * 功能描述：校验表单内容并保存
     **/
    final void checkAndSubmit() {
        // Fields are checked top to bottom; the first failure shows a short toast and returns
        // without sending anything.
        String contact = contactEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showToastShort(getString(R.string.service_person_empty_warning));
            return;
        }
        // Length limits depend on RegexUtil.isContainChinese: false needs 4 to 6 characters, true
        // needs 2 to 8. If it returns false for "Tom", its 3 characters fail the 4 to 6 check.
        if (!RegexUtil.isContainChinese(contact)) {
            if (contact.length() < 4 || contact.length() > 6) {
                ToastUtil.showToastShort(getString(R.string.service_person_length_warning));
                return;
            }
        } else {
            if (contact.length() < 2 || contact.length() > 8) {
                ToastUtil.showToastShort(getString(R.string.service_person_length_warning));
                return;
            }
        }
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort(getString(R.string.service_cellphone_empty_warning));
            return;
        }
        if (!RegexUtil.isMobileNumber(phone)) {
            ToastUtil.showToastShort(getString(R.string.service_cellphone_format_warning));
            return;
        }
        String zone = areaText.getText().toString().trim();
        if (TextUtils.isEmpty(zone)) {
            ToastUtil.showToastShort(getString(R.string.service_zone_empty_warning));
            return;
        }
        String position = addressText.getText().toString().trim();
        if (TextUtils.isEmpty(position)) {
            ToastUtil.showToastShort(getString(R.string.service_position_empty_warning));
            return;
        }
        // Service items are counted as child views of projectContainer, not from serviceItems.
        if (projectContainer.getChildCount() == 0) {
            ToastUtil.showToastShort(getString(R.string.service_project_empty_warning));
            return;
        }
        // With images, a loading dialog is shown and uploadImages runs; without images, the edit
        // is submitted at once with the stored service id.
        if (imageList.size() > 0) {
            loadingDialog = new LoadingDialog(mContext, true, getString(R.string.service_project_save_progress_warning));
            loadingDialog.show();
            uploadImages();
        } else {
            String serviceId = preferences.getString("serviceId", "");
            submitServiceEdit(serviceId);
        }
    }

    /**
     * 功能描述：初始化商户服务界面
     */
    private void showServiceModel(ZntMyServerModel model) {
        contactEdit.setText(model.getContact());
        contactEdit.setSelection(model.getContact().length());
        phoneEdit.setText(model.getPhoneno());
        phoneEdit.setSelection(model.getPhoneno().length());
        AreaDao dao = AreaDao.create(this);
        // The area is shown by its AreaDao display name, while areaId keeps the raw value.
        areaText.setText(dao.getAreaDisplayName(model.getArea()));
        addressText.setText(model.getAddress());
        descEdit.setText(SmileyParser.getInstance().addSmileySpansCricle(model.getDesc()));
        descEdit.setSelection(model.getDesc().length());
        // Stores the model's sid so save and delete act on the loaded service.
        preferences.edit().putString("serviceId", model.getSid()).commit();
        areaId = model.getArea();
        address = model.getAddress();
        longitude = model.getLongitude();
        latitude = model.getLatitude();
        province = model.getProvince();
        city = model.getCity();
        district = model.getCountry();
        List<ZntMyServerImageModel> imgList = model.getImgList();
        // Only the big image path of each entry is handed to downloadImages.
        if (imgList != null && imgList.size() > 0) {
            List<String> bigImages = new ArrayList<>();
            List<String> smallImages = new ArrayList<>();
            for (ZntMyServerImageModel m : imgList) {
                bigImages.add(m.getBigImage());
                smallImages.add(m.getSmallImage());
            }
            downloadImages(bigImages);
        }
        serviceItems = model.getItems();
        // serviceItems is replaced by the model's items before refreshServiceItems runs.
        refreshServiceItems();
    }

    /**
     * Starts one MyServiceDownloadThread per path at once, each given this activity and the temp
     * dir; three paths mean three parallel threads.
     */
    private void downloadImages(List<String> imagePathList) {
        String tempDir = AppConstants.EXTERNAL_TEMP_DIR;
        for (String imagePath : imagePathList) {
            MyServiceDownloadThread downloadThread = new MyServiceDownloadThread(this, imagePath, tempDir);
            downloadThread.start();
        }
    }

    /**
     * Delivered on the main thread by EventBus. Type 5 reloads the service with mid as its id,
     * type 3 removes the image with id mid, and other types are ignored.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.type == 5) {
            loadServiceDetail(event.mid);
        } else if (event.type == 3) {
            PostImageInfo postImageInfo = new PostImageInfo(event.mid);
            // remove matches through PostImageInfo.equals, so a new object built from mid finds
            // the entry only if equals compares by that id.
            imageList.remove(postImageInfo);
            imageAdapter.notifyDataSetChanged();
        }
    }
}
