/*
 * Collects a recruitment post (job title, category, company, salary, area, experience,
 * requirements, contact person, phone), checks it when the title-bar button is tapped, and sends
 * it to the server with request code 1. Category and area come back from two picker activities
 * through onActivityResult. Salary and years are chosen from popMenu lists. The chosen codes sit
 * in fields until submitPost reads them. networkCallBack then either posts a CircleNoteMsgEvent
 * for the new post and returns to MainActivity, or shows the server message and leaves the form as
 * it is.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class IssueRecruitPostActivity extends BaseNetWorkActivity implements View.OnClickListener {
    private EditText positionNameEdit;

    private LinearLayout positionCategoryLayout;
    private TextView positionCategoryText;
    private EditText companyNameEdit;

    private LinearLayout salaryLevelLayout;
    TextView salaryLevelText;
    private LinearLayout workZoneLayout;
    private TextView workZoneText;
    private LinearLayout workYearsLayout;
    TextView workYearsText;
    private EditText jobRequirementsEdit;
    private EditText contactPersonEdit;
    private EditText phoneEdit;

    /**
     * One popup helper serves both the salary list and the years list; its item-click handler is
     * set once in setListener.
     */
    private ListPopMenuDialogUtils popMenu;
    private LoadingDialog loadingDialog;
    private String circleId;

    /**
     * These option labels are loaded in initData and shown through popMenu.showJobDialog. They are
     * package-private, like salaryRange and workYear, so other classes in this package can read
     * and set them; submitPost sends the current int values of salaryRange and workYear.
     */
    String[] salaryOptions;
    String[] workYearOptions;
    /**
     * Holds the area id returned by the area picker. The submit check looks at workZoneText, not
     * at this field.
     */
    private String workArea;
    /**
     * Holds the position code from the category picker. It is set only when both the name extra
     * and the code extra are non-empty.
     */
    private String expectedPosition;
    int salaryRange;
    int workYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_issue_recruitment_post);
        initTitleBarBtn(getString(R.string.circle_recruitment_post_title), R.string.circle_job_post_bar_button_text);
        // initViews must run before setListener, because setListener dereferences the views and
        // the popMenu that initViews creates. initData only needs the intent and resources, so it
        // can come last.
        initViews();
        setListener();
        initData();
    }

    private void initData(){
        // The circle id arrives under the "i1" extra and is null when the caller did not supply
        // it. It is sent as circleId and also passed to the category picker.
        circleId = getIntent().getStringExtra("i1");
        salaryOptions = getResources().getStringArray(R.array.job_post_expected_salary);
        workYearOptions = getResources().getStringArray(R.array.job_post_recruit_work_years);
    }

    private void initViews(){
        positionNameEdit = (EditText) findViewById(R.id.et_recruitment_post_position_name);
        positionCategoryLayout = (LinearLayout) findViewById(R.id.ll_recruitment_post_position_category);
        positionCategoryText = (TextView) findViewById(R.id.tv_recruitment_post_position_category);
        companyNameEdit = (EditText) findViewById(R.id.et_recruitment_post_company_name);
        salaryLevelLayout = (LinearLayout) findViewById(R.id.ll_recruitment_post_salary_level);
        salaryLevelText = (TextView) findViewById(R.id.tv_recruitment_post_salary_level);
        workZoneLayout = (LinearLayout) findViewById(R.id.ll_recruitment_post_work_zone);
        workZoneText = (TextView) findViewById(R.id.tv_recruitment_post_work_zone);
        workYearsLayout = (LinearLayout) findViewById(R.id.ll_recruitment_post_work_years);
        workYearsText = (TextView) findViewById(R.id.tv_recruitment_post_work_years);
        jobRequirementsEdit = (EditText) findViewById(R.id.et_recruitment_post_job_requirements);
        contactPersonEdit = (EditText) findViewById(R.id.et_recruitment_post_person);
        phoneEdit = (EditText) findViewById(R.id.et_recruitment_post_phone);
        popMenu = new ListPopMenuDialogUtils(this);
    }

    /**
     * Re-enables the send button only when a dialog was actually showing. networkCallBack enables
     * the button again afterwards in every case.
     */
    private void hideLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            bar_btn.setEnabled(true);
        }
    }

    private void submitPost(){
        // Disabling the button before sending stops a second tap from sending a duplicate post
        // while this request is running.
        bar_btn.setEnabled(false);
        loadingDialog = new LoadingDialog(mContext, false, getString(R.string.progress_fasong));
        loadingDialog.show();
        // The payload has two parts: params carries circleId and postType 8, and msgInfoObj
        // carries the form under "detail". Text fields are trimmed here, just as they are when
        // onClick checks them.
        JsonObject params = new JsonObject();
        params.addProperty("circleId", circleId);
        params.addProperty("postType", 8);
        JsonObject msgInfoObj = new JsonObject();

        JsonObject detaiInfoObj = new JsonObject();
        detaiInfoObj.addProperty("jobName", positionNameEdit.getText().toString().trim());
        detaiInfoObj.addProperty("position", expectedPosition);
        detaiInfoObj.addProperty("companyName", companyNameEdit.getText().toString().trim());
        detaiInfoObj.addProperty("salaryRange", salaryRange);
        detaiInfoObj.addProperty("workArea", workArea);
        detaiInfoObj.addProperty("phone", phoneEdit.getText().toString().trim());
        detaiInfoObj.addProperty("workYear", workYear);
        detaiInfoObj.addProperty("requirement", jobRequirementsEdit.getText().toString().trim());
        detaiInfoObj.addProperty("contacts", contactPersonEdit.getText().toString().trim());
        msgInfoObj.add("detail", detaiInfoObj);
        // Request code 1 is the value networkCallBack matches to recognise this reply.
        httpPost(1, "", IDataManager.getIRequest("020001", 2, params, msgInfoObj));
    }

    private void setListener(){
        bar_btn.setOnClickListener(this);
        positionCategoryLayout.setOnClickListener(this);
        salaryLevelLayout.setOnClickListener(this);
        workZoneLayout.setOnClickListener(this);
        workYearsLayout.setOnClickListener(this);
        jobRequirementsEdit.addTextChangedListener(new JobRequirementsTextWatcher(this));

        popMenu.setInterfaceItemClick(new RecruitPostItemClickListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only request code 1 is handled. On r == 0, the reply's postId attribute and the saved
        // login config (archive id, avatar path, nickname) fill a circle_list_model. That model is
        // posted on the default EventBus as a CircleRecruitPost event.
        if (msg.requestCode == 1) {
            if (msg.result.r == 0) {
                hideLoadingDialog();
                String postId = msg.result.attrs.get("postId").toString();
                circle_list_model circleListModel = new circle_list_model();
                circleListModel.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                circleListModel.setCircle_Id(circleId);
                circleListModel.setNote_Id(postId);
                // The date is stored as the current epoch time in milliseconds, turned into a
                // decimal string.
                circleListModel.setDate("" + System.currentTimeMillis());
                circleListModel.setIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                circleListModel.setNickName(LoginConfigDal.loadLoginConfig().getNickname());
                EventBus.getDefault().post(new CircleNoteMsgEvent(postId, "", new Date(), 1, circleListModel, CircleNoteMsgEvent.CircleNoteSource.CircleRecruitPost));

                if (!TextUtils.isEmpty(msg.result.m))
                    ToastUtil.showToastCredit(mContext, msg.result.m);
                // A success does not just finish this screen; it asks backToActivity to return to
                // MainActivity.
                AppContext.getConfig().backToActivity(MainActivity.class);
            } else {
                hideLoadingDialog();
                // A failure keeps every field filled, so the user can correct the form and send it
                // again.
                ToastUtil.showToastShort(msg.result.m);
            }
            bar_btn.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == 200) {
                String positionName = data.getStringExtra("select_position");
                String codeID = data.getStringExtra("expectedPosition");
                // The previous selection is kept unless the picker returned both a display name
                // and a code.
                if (!TextUtils.isEmpty(positionName) && !TextUtils.isEmpty(codeID)) {
                    positionCategoryText.setText(positionName);
                    expectedPosition = codeID;
                }
            } else if (resultCode == 10101) {
                String areaFullName = data.getStringExtra("areaFullName");
                String areaID = data.getStringExtra("areaID");
                // Only the area name is checked. A non-empty name with a missing id still updates
                // the text and sets workArea to null.
                if (!TextUtils.isEmpty(areaFullName)) {
                    workZoneText.setText(areaFullName);
                    workArea = areaID;
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideSoftInput(mContext);
    }

    @Override
    public void onClick(View v) {
        // For the bar button, fields are checked in screen order, and the first empty one stops
        // the submit with a toast naming it. The row layouts open pickers instead.
        switch (v.getId()) {
            case R.id.bar_btn:
                if (TextUtils.isEmpty(positionNameEdit.getText().toString().trim())) {
                    ToastUtil.showToastShort("职位名称不能为空");
                    return;
                } else if (TextUtils.isEmpty(positionCategoryText.getText().toString().trim())) {
                    ToastUtil.showToastShort("岗位分类不能为空");
                    return;
                } else if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
                    ToastUtil.showToastShort("公司名称不能为空");
                    return;
                } else if (TextUtils.isEmpty(salaryLevelText.getText().toString().trim())) {
                    ToastUtil.showToastShort("薪资水平不能为空");
                    return;
                } else if (TextUtils.isEmpty(workZoneText.getText().toString().trim())) {
                    ToastUtil.showToastShort("工作区域不能为空");
                    return;
                } else if (TextUtils.isEmpty(workYearsText.getText().toString().trim())) {
                    ToastUtil.showToastShort("工作年限不能为空");
                    return;
                } else if (TextUtils.isEmpty(jobRequirementsEdit.getText().toString().trim())) {
                    ToastUtil.showToastShort("任职要求不能为空");
                    return;
                } else if (TextUtils.isEmpty(contactPersonEdit.getText().toString().trim())) {
                    ToastUtil.showToastShort("联系人不能为空");
                    return;
                } else {
                    try {
                        // Encoding the name as GBK and reading the bytes back as ISO8859_1 turns
                        // each byte into one char. length() is therefore the GBK byte count: a
                        // Chinese character counts 2 and an ASCII letter counts 1. For example, a
                        // two-character Chinese name gives 4 and passes, while "Tom" gives 3 and
                        // is rejected.
                        String contactName = new String(contactPersonEdit.getText().toString().trim().getBytes("GBK"), "ISO8859_1");
                        if (contactName.length() < 4 || contactName.length() > 24) {
                            ToastUtil.showToastShort("姓名只能为2-12个汉字或4-24个英文字母");
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // The phone number is optional; only a non-empty value has to pass
                // RegexUtil.isMobileNumber.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !RegexUtil.isMobileNumber(phoneEdit.getText().toString().trim())) {
                    ToastUtil.showToastShort("手机号格式不正确");
                    return;
                }

               submitPost();

                break;
            case R.id.ll_recruitment_post_position_category:
                // The category picker receives circleId. Its reply is recognised by resultCode
                // 200, not by request code 0.
                Intent intent = new Intent(this, IssuePostExpectedPositionAActivity.class);
                intent.putExtra("circleId",circleId);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_recruitment_post_salary_level:
                // The row's id is passed with the options, identifying which of the two lists
                // popMenu is showing.
                popMenu.showJobDialog(salaryOptions, R.id.ll_recruitment_post_salary_level);
                break;
            case R.id.ll_recruitment_post_work_zone:
                Intent interanal = new Intent(this, AreaChoiceProvinceActivity.class);
                // The "source" extra tells the area picker that this activity opened it.
                interanal.putExtra("source", "IssueRecruitPostActivity");
                startActivityForResult(interanal, 1);
                break;
            case R.id.ll_recruitment_post_work_years:
                popMenu.showJobDialog(workYearOptions, R.id.ll_recruitment_post_work_years);
                break;
            default:
                break;
        }
    }
}
