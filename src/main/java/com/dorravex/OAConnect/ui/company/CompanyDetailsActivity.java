/*
 * Shows one company's profile taken from the launching intent, lets the user switch into an edit
 * mode, and posts the changed profile to the server. Controls start disabled. The title-bar button
 * enters edit mode, and a second tap validates the input, copies it into the shared companyInfo
 * object and sends request 2. A new logo goes through permission, picker or camera, crop and
 * upload (request 1), and the path the server returns is held until submit. Industry choices
 * arrive as an EventBus event, area choices as an activity result, and a successful save locks the
 * form and queues a background refresh task.
 */
package com.dorravex.OAConnect.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.company.CompanyDetailsInfo;
import com.dorravex.OAConnect.model.eventbus.domain.SelectIndustryEvent;
import com.dorravex.OAConnect.model.organize.Industry;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.organize.industry.SelectIndustryActivity;
import com.dorravex.OAConnect.util.CompanyDataUtils;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.image.ImageCropUtils;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompanyDetailsActivity extends BaseNetWorkUploadActivity implements View.OnClickListener {

    private ImageView companyImage;
    private EditText nameInput;
    private RelativeLayout industryLayout;
    private TextView industryText;
    private ImageView industryArrow;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private ImageView areaArrow;
    private EditText addressInput;
    private EditText websiteInput;
    private EditText phoneInput;

    /**
     * Server path of the last uploaded logo, set from request 1's reply; while empty, submit keeps
     * the logo already in companyInfo.
     */
    private String headIconPath = "";
    private String smallIconPath = "";
    private String industryId = "";
    /**
     * Dollar-delimited area path from the area picker, parsed into province, city and country only
     * on submit.
     */
    private String areaAxis = "";
    /**
     * Current industry selection: filled from the company data, replaced by each
     * SelectIndustryEvent, passed to the picker as its preselection and joined into ids on submit.
     * The capacity of 2 is only an initial size.
     */
    private ArrayList<Industry> selectedIndustries = new ArrayList<>(2);
    /**
     * Set once an industry event arrives; finish uses it to decide whether to set result 0.
     */
    private boolean industryChanged;
    /**
     * Read from extra "i1" and sent as "oid" in the save request.
     */
    String companyId;
    /**
     * Read from extra "i2"; it is both displayed and mutated before submit, and onClick and
     * submitEdit use it without a null check, so edit and save expect this extra to be present.
     */
    CompanyDetailsInfo.CompanyInfo companyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // SelectIndustryEvent posts.
        EventBus.getDefault().register(this);
        initTitleBarBtn(getString(R.string.company_details), getString(R.string.edit));
        // initViews must run first because setListener and initData both use the view fields it
        // assigns.
        initViews();
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent!=null){
            companyId = intent.getStringExtra("i1");
            companyInfo = (CompanyDetailsInfo.CompanyInfo) intent.getSerializableExtra("i2");
        }

        // Without company data the views keep their layout defaults.
        if(companyInfo!=null) {
            showCompanyInfo();
        }
    }

    private void initViews() {
        companyImage=(ImageView) findViewById(R.id.iv_company_details_image);

        nameInput=(EditText) findViewById(R.id.et_company_details_name);

        industryLayout=(RelativeLayout) findViewById(R.id.rl_company_details_industry);
        industryText=(TextView) findViewById(R.id.tv_company_details_industry);
        industryArrow=(ImageView) findViewById(R.id.iv_company_details_industry_arrow);

        areaLayout=(RelativeLayout) findViewById(R.id.rl_company_details_area);
        areaText=(TextView) findViewById(R.id.tv_company_details_area);
        areaArrow=(ImageView) findViewById(R.id.iv_company_details_area_arrow);

        addressInput=(EditText) findViewById(R.id.et_company_details_office_address);

        websiteInput=(EditText) findViewById(R.id.et_company_details_website);

        phoneInput=(EditText) findViewById(R.id.et_company_details_phone);

    }

    /**
     * Builds the payload from companyInfo rather than from the views, so onClick must copy the
     * inputs in first; every field is resent, not only changed ones. Request code 2 routes the
     * reply to case 2 of networkCallBack.
     */
    private void submitEdit(){
        JsonObject body = new JsonObject();
        body.addProperty("oid", companyId);
        body.addProperty("title", companyInfo.getTitle());
        body.addProperty("headIcon", companyInfo.getHeadIcon());
        body.addProperty("industry", companyInfo.getIndustry());
        body.addProperty("multiIndustry", companyInfo.getMultiIndustry());
        body.addProperty("province", companyInfo.getProvince());
        body.addProperty("city", companyInfo.getCity());
        body.addProperty("country", companyInfo.getCountry());
        body.addProperty("address", companyInfo.getAddress());
        body.addProperty("tel", companyInfo.getTel());
        body.addProperty("site", companyInfo.getSite());
        httpPost(2, getString(R.string.progress_commit), IDataManager.getIRequest("103016", 1, body, null));
    }

    private void showCompanyInfo(){
        if (TextUtils.isEmpty(companyInfo.getHeadIcon())) {
            companyImage.setImageResource(R.drawable.company_image_default);
        } else {
            ImageLoader.loadCircle(mContext, companyInfo.getHeadIcon(), R.drawable.image_defalut, companyImage);
        }

        nameInput.setText(companyInfo.getTitle());

        // The display name and the multi-industry value are resolved into Industry objects, which
        // replace the selection so the picker opens with them preselected.
        List<Industry> list = CompanyDataUtils.resolveIndustry(companyInfo.getIndustryName(), companyInfo.getMultiIndustry());
        selectedIndustries.clear();
        selectedIndustries.addAll(list);
        String industryString = CompanyDataUtils.connectName(selectedIndustries);
        industryText.setText(industryString);

        // The area label is looked up from the country value alone through AreaDao.
        areaText.setText(AreaDao.create(this).getAreaDisplayName(companyInfo.getCountry()));

        addressInput.setText(companyInfo.getAddress());

        websiteInput.setText(companyInfo.getSite());

        phoneInput.setText(companyInfo.getTel());
    }

    /**
     * Listeners are attached but the controls are disabled, so taps on them do nothing until edit
     * mode enables them; bar_btn stays enabled.
     */
    private void setListener() {
        bar_btn.setOnClickListener(this);
        companyImage.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);

        companyImage.setEnabled(false);
        nameInput.setEnabled(false);
        industryLayout.setEnabled(false);
        areaLayout.setEnabled(false);
        addressInput.setEnabled(false);
        websiteInput.setEnabled(false);
        phoneInput.setEnabled(false);
    }

    /**
     * Wraps OrganizeSaveTask in a ThreadPoolManager and hands it to the shared TaskExecutor
     * instead of running it in this call.
     */
    private void submitRefreshTask() {
        ThreadPoolManager mThreadPoolManager = new ThreadPoolManager();
        mThreadPoolManager.setTask(new OrganizeSaveTask(this));
        TaskExecutor.getInstance().execute(mThreadPoolManager);
    }

    @Override
    public void finish() {
        super.finish();
        // Result 0 is set only after at least one industry event has arrived.
        if (industryChanged) {
            setResult(0);
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode){
            case 1:
                if (msg.result.r==0) {
                    JsonObject backJson = msg.result.attrs;
                    // Both keys must be present; if either is missing, the paths from any earlier
                    // upload stay in place.
                    if (backJson.has("filepath") && backJson.has("smallIcon")) {
                        headIconPath = backJson.get("filepath").getAsString();
                        smallIconPath =  backJson.get("smallIcon").getAsString();
                        // The stored paths are updated even when empty, but the preview only
                        // changes when both are non-empty.
                        if (!TextUtils.isEmpty(smallIconPath) && !TextUtils.isEmpty(headIconPath)) {
                            ImageLoader.loadCircle(mContext, smallIconPath, R.drawable.image_defalut, companyImage);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(getString(R.string.chat_file_up_fail));
                }
                break;
            case 2:
                IResponse r=msg.result;
                // On success the form goes back to view mode, matching the state set in
                // setListener with the arrows hidden, and a refresh task is queued.
                if(r.r==0){
                    ToastUtil.showToastShort(getString(R.string.company_details_info_edit_success_warning));
                    bar_btn.setText(R.string.edit);
                    industryArrow.setVisibility(View.INVISIBLE);
                    areaArrow.setVisibility(View.INVISIBLE);

                    companyImage.setEnabled(false);
                    nameInput.setEnabled(false);
                    industryLayout.setEnabled(false);
                    areaLayout.setEnabled(false);
                    addressInput.setEnabled(false);
                    websiteInput.setEnabled(false);
                    phoneInput.setEnabled(false);
                    submitRefreshTask();
                } else{
                    // On failure the server's message is shown and the form stays editable, so the
                    // user can retry.
                    ToastUtil.showToastLong(r.m);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String fileName;
            switch (requestCode) {
                case 100: // 选择图片
                    // Only the first picked image is cropped.
                    List<String> files = data.getStringArrayListExtra("imageList");
                    ImageCropUtils.cropImage(this, Uri.fromFile(new File(files.get(0))));
                    break;
                case DeviceUtil.REQUEST_CAMERA:
                    // The camera capture is read from the path held in AppConstants.CURRENT_TOKEN.
                    ImageCropUtils.cropImage(this, Uri.fromFile(new File(AppConstants.CURRENT_TOKEN)));
                    break;
                case ImageCropUtils.REQUEST_CROP:
                    // The crop result is read from crop_image.jpg in EXTERNAL_TEMP_DIR; only an
                    // existing, non-empty file is uploaded, so an empty or absent file sends
                    // nothing.
                    fileName = AppConstants.EXTERNAL_TEMP_DIR + "crop_image.jpg";
                    File file = new File(fileName);
                    if (file.exists() && file.length() > 0) {
                        uploadImage(file.getAbsolutePath());
                    }
                    break;
                default:
                    break;
            }
        } else if(requestCode == 3000) {
            if(data!=null){
                industryId= data.getStringExtra("intent_organize_industry_id");
                String name= data.getStringExtra("intent_organize_industry_name");
                if(!TextUtils.isEmpty(industryId) && !TextUtils.isEmpty(name)) {
                    industryText.setText(name);
                }
            }
        }else if(resultCode == 10101){
            if(data!=null){
                areaAxis = data.getStringExtra("axis");
                String areaFullName= data.getStringExtra("areaFullName");
                if(!TextUtils.isEmpty(areaAxis) && !TextUtils.isEmpty(areaFullName)) {
                    areaText.setText(areaFullName);
                }
            }
        }
    }

    private void uploadImage(String fileName) {
        // Request code 1 sends the reply to case 1 of networkCallBack.
        httpPostWithFile(1, getString(R.string.progress_image_upload), null, new File(fileName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_btn:
                String temp = bar_btn.getText().toString().trim();
                // The trimmed button text is compared with a fixed literal: a match enters edit
                // mode, and any other text is treated as a submit tap.
                if ("编辑".equals(temp)) {
                    bar_btn.setText(R.string.complete);
                    // With no logo, a different placeholder is shown while editing.
                    if (TextUtils.isEmpty(companyInfo.getHeadIcon())) {
                        companyImage.setImageResource(R.drawable.company_change_image_default_ic);
                    }
                    // Only an auth value of "-1" unlocks every field; any other value lets the
                    // user change just the logo.
                    if("-1".equals(companyInfo.getAuth())){
                        industryArrow.setVisibility(View.VISIBLE);
                        areaArrow.setVisibility(View.VISIBLE);
                        companyImage.setEnabled(true);
                        nameInput.setEnabled(true);
                        // Puts the cursor at the end of the existing name.
                        nameInput.setSelection(nameInput.getText().length());
                        industryLayout.setEnabled(true);
                        areaLayout.setEnabled(true);
                        addressInput.setEnabled(true);
                        websiteInput.setEnabled(true);
                        phoneInput.setEnabled(true);
                    }else{
                        companyImage.setEnabled(true);
                    }

                } else {
                    temp = nameInput.getText().toString().trim();
                    if (TextUtils.isEmpty(temp)) {
                        ToastUtil.showToastShort(getString(R.string.must_input_organize_name));
                        return;
                    }
                    // Length is counted after trimming: "AB" is rejected, "ABC" passes, and 21
                    // characters fail.
                    if (temp.length() < 3 || temp.length() > 20) {
                        ToastUtil.showToastShort(getString(R.string.input_organize_name_length));
                        return;
                    }
                    companyInfo.setTitle(temp);
                    // The logo is replaced only when an upload during this session returned a
                    // path.
                    if (!TextUtils.isEmpty(headIconPath)) {
                        companyInfo.setHeadIcon(headIconPath);
                    }

                    String multiIndustry = CompanyDataUtils.connectIds(selectedIndustries);
                    // Written before the empty check, so on that failure companyInfo already holds
                    // the new title and an empty industry value, but no request is sent.
                    companyInfo.setMultiIndustry(multiIndustry);
                    if(TextUtils.isEmpty(multiIndustry)){
                        ToastUtil.showToastShort(getString(R.string.please_select_least_one_industry));
                        return;
                    }
                    // For "$p$c$d", splitting on "$" gives ["", "p", "c", "d"], length 4, so
                    // province is p, city c and country d; any other shape leaves the stored area
                    // unchanged.
                    if(!TextUtils.isEmpty(areaAxis) && areaAxis.startsWith("$")){
                        String[] axis = areaAxis.split("\\$");
                        if(axis!=null && axis.length==4){
                            companyInfo.setProvince(axis[1]);
                            companyInfo.setCity(axis[2]);
                            companyInfo.setCountry(axis[3]);
                        }
                    }
                    companyInfo.setAddress(addressInput.getText().toString().trim());
                    companyInfo.setSite(websiteInput.getText().toString().trim());
                    companyInfo.setTel(phoneInput.getText().toString().trim());
                    submitEdit();
                }
                break;
            case R.id.iv_company_details_image:
                // PhotoPermissionCallback continues to the picker or camera once permission is
                // handled.
                PermissionHelper.requestImagePermission(this, new PhotoPermissionCallback(this));
                break;
            case R.id.rl_company_details_area:
                Intent areaIntent = new Intent(CompanyDetailsActivity.this, AreaChoiceProvinceActivity.class);
                areaIntent.putExtra("source", "CompanyDetailsActivity");
                areaIntent.putExtra("level", 3);
                // Started with request code 1; its result is recognised by resultCode 10101 in
                // onActivityResult.
                startActivityForResult(areaIntent, 1);
                break;
            case R.id.rl_company_details_industry:
                Intent industryIntent = new Intent(mContext, SelectIndustryActivity.class);
                // The current selection is passed for preselection; the new choice comes back as a
                // SelectIndustryEvent, not as an activity result.
                industryIntent.putParcelableArrayListExtra("Selected_Industry", selectedIndustries);
                startActivity(industryIntent);
                break;
        }
    }


    /**
     * EventBus calls this on the main thread because of its method name, so the views can be
     * updated directly. A null event is ignored; otherwise the event's list replaces the selection
     * and the joined names are shown.
     */
    public void onEventMainThread(SelectIndustryEvent event) {
        if (event == null) {
            return;
        }
        industryChanged=true;
        List<Industry> list = event.getIndustryList();
        selectedIndustries.clear();
        selectedIndustries.addAll(list);
        String industryString = CompanyDataUtils.connectName(selectedIndustries);
        industryText.setText(industryString);
    }
}
