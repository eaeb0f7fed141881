/*
 * Collects a job-seeker post for one circle (name, sex, birth year, education, work years, phone,
 * salary, position, area and self-introduction) and sends it to the server. onCreate binds the
 * views, wires the listeners, then pre-fills name, sex and phone from the stored login profile.
 * Birth year, education, work years and salary are picked from one shared pop-up list menu, while
 * position and area come back from picker activities through onActivityResult. The title-bar
 * button runs the validation chain in onClick and, only if every check passes, calls submitPost.
 * networkCallBack then handles the reply by broadcasting a new-post event and returning to
 * MainActivity.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布求职信息
 */
public class IssueJobPostActivity extends BaseNetWorkActivity implements View.OnClickListener {


    private EditText nameInput; //姓名输入控件
    private RadioGroup sexRadioGroup;
    private RadioButton maleRadio, femaleRadio;
    private LinearLayout birthdateLayout;
    TextView birthdateText;
    private LinearLayout educationLayout;
    TextView educationText;
    private LinearLayout workYearsLayout;
    TextView workYearsText;
    private EditText phoneInput;
    private LinearLayout salaryLayout;
    TextView salaryText;
    private LinearLayout positionLayout;
    private TextView positionText;
    private LinearLayout zoneLayout;
    private TextView zoneText;
    private EditText selfIntroInput;
    /**
     * Birth years offered by the picker, 1961 to 2000 inclusive, stored as strings and built in
     * initData.
     */
    List<String> yearList;

    /**
     * Progress dialog shown while a submission is in flight; dismissLoading closes it and
     * re-enables the title-bar button.
     */
    private LoadingDialog loadingDialog;

    /**
     * Option labels for the three list pickers, read from string array resources in initData.
     */
    String[] educationItems;
    String[] workYearItems;
    String[] salaryItems;
    private ListPopMenuDialogUtils popMenuDialog;


    /**
     * Position and area identifiers sent to the server, set only from picker results in
     * onActivityResult; the visible labels live in positionText and zoneText.
     */
    private String expectedPosition;
    private String expectedArea;
    private String circleId;
    /**
     * sex is -1 until chosen, 1 for male and 0 for female, and onClick refuses to submit while it
     * is -1. degree, workYear and expectedSalary start at 0, and submitPost puts them into the
     * request unchanged.
     */
    int sex = -1, degree, workYear, expectedSalary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_issue_job_post);
        initTitleBarBtn(getString(R.string.circle_job_post_title), R.string.circle_job_post_bar_button_text);
        // Views must be found before setListener attaches handlers to them and before initData
        // writes pre-filled values into them.
        initViews();
        setListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The target circle arrives under the extra key i1 and is needed both for the request and
        // for the position picker.
        circleId = intent.getStringExtra("i1");
        yearList = new ArrayList<>();
        // Forty entries: index 0 is 1961 and index 39 is 2000.
        for (int i = 1961; i <= 2000; i++) {
            yearList.add(String.valueOf(i));
        }
        educationItems = getResources().getStringArray(R.array.job_post_highest_education);
        workYearItems = getResources().getStringArray(R.array.job_post_job_work_years);
        salaryItems = getResources().getStringArray(R.array.job_post_expected_salary);

        // Pre-fill from the saved login profile; the cursor is moved to the end so that typing
        // appends.
        String name = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getrealName();
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
            nameInput.setSelection(name.length());
        }

        String sex = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getSex();
        if (!TextUtils.isEmpty(sex)) {
            // Only "1" and "0" are recognised; any other stored value leaves sex at -1 with
            // neither button checked, so the user must pick one.
            if (sex.equals("1")) {
                maleRadio.setChecked(true);
                this.sex = 1;
            } else if (sex.equals("0")) {
                femaleRadio.setChecked(true);
                this.sex = 0;
            }
            // Styles the buttons to match the checked one; this is skipped when no stored value
            // was recognised.
            if (this.sex != -1) {
                updateSexButtons(sex.equals("1"));
            }
        }

        String mobile = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getmobilePhone();
        if (!TextUtils.isEmpty(mobile)) {
            phoneInput.setText(mobile);
            phoneInput.setSelection(mobile.length());
        }
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_job_post_name);
        sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radio);
        maleRadio = (RadioButton) findViewById(R.id.bt_job_post_sex_male);
        femaleRadio = (RadioButton) findViewById(R.id.bt_job_post_sex_female);
        birthdateLayout = (LinearLayout) findViewById(R.id.ll_job_post_birthdate);
        birthdateText = (TextView) findViewById(R.id.tv_job_post_birthdate);
        educationLayout = (LinearLayout) findViewById(R.id.ll_job_post_highest_education);
        educationText = (TextView) findViewById(R.id.tv_job_post_highest_education);
        workYearsLayout = (LinearLayout) findViewById(R.id.ll_job_post_work_years);
        workYearsText = (TextView) findViewById(R.id.tv_job_post_work_years);
        phoneInput = (EditText) findViewById(R.id.et_job_post_phone);
        salaryLayout = (LinearLayout) findViewById(R.id.ll_job_post_expected_salary);
        salaryText = (TextView) findViewById(R.id.tv_job_post_expected_salary);
        positionLayout = (LinearLayout) findViewById(R.id.ll_job_post_expected_position);
        positionText = (TextView) findViewById(R.id.tv_job_post_expected_position);
        zoneLayout = (LinearLayout) findViewById(R.id.ll_job_post_expected_zone);
        zoneText = (TextView) findViewById(R.id.tv_job_post_expected_zone);
        selfIntroInput = (EditText) findViewById(R.id.et_job_post_self_introduction);
        popMenuDialog = new ListPopMenuDialogUtils(this);
    }

    /**
     * Only acts on a dialog that is showing, so calling it twice, or before any submission, does
     * nothing.
     */
    private void dismissLoading() {
        if (this.loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            bar_btn.setEnabled(true);
        }
    }

    /**
     * 发送求职信息
     */
    private void submitPost() {
        // Disabling the button first stops a second tap from sending a duplicate post while the
        // request runs.
        bar_btn.setEnabled(false);
        this.loadingDialog = new LoadingDialog(mContext, false, getString(R.string.progress_fasong));
        loadingDialog.show();
        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("circleId", circleId);
        paramsObj.addProperty("postType", 7);
        JsonObject contenObj = new JsonObject();
        JsonObject detailObj = new JsonObject();
        detailObj.addProperty("name", nameInput.getText().toString().trim());
        detailObj.addProperty("sex", sex);
        // birthdateText holds a year taken from yearList, e.g. "1990" becomes 1990.
        detailObj.addProperty("birthYear", Integer.parseInt(birthdateText.getText().toString().trim()));
        detailObj.addProperty("degree", degree);
        detailObj.addProperty("workYear", workYear);
        detailObj.addProperty("phone", phoneInput.getText().toString().trim());
        detailObj.addProperty("expectedSalary", expectedSalary);
        detailObj.addProperty("expectedPosition", expectedPosition);
        detailObj.addProperty("expectedArea", expectedArea);
        detailObj.addProperty("selfExplain", selfIntroInput.getText().toString().trim());

        contenObj.add("detail", detailObj);
        // Params carry circleId and postType, and content wraps the fields under detail; the reply
        // comes back to networkCallBack with request code 1.
        httpPost(1, "", IDataManager.getIRequest("020001", 2, paramsObj, contenObj));
    }

    private void setListener() {
        this.bar_btn.setOnClickListener(this);
        this.birthdateLayout.setOnClickListener(this);
        this.educationLayout.setOnClickListener(this);
        this.workYearsLayout.setOnClickListener(this);
        this.salaryLayout.setOnClickListener(this);
        this.positionLayout.setOnClickListener(this);
        this.zoneLayout.setOnClickListener(this);

        // Picker selections and sex changes are handled by separate listener objects that each
        // receive this activity.
        popMenuDialog.setInterfaceItemClick(new IssueJobPostPickerListener(this));
        sexRadioGroup.setOnCheckedChangeListener(new IssueJobPostSexCheckedListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only request code 1, the submission, is handled.
        switch (msg.requestCode) {
            case 1:
                if (msg.result.r == 0) {
                    dismissLoading();
                    // The server returns the new post's id in attrs. It becomes the note id of a
                    // local circle_list_model, filled from the login profile and sent out in the
                    // event.
                    String postId = msg.result.attrs.get("postId").toString();
                    circle_list_model circle = new circle_list_model();
                    circle.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                    circle.setCircle_Id(circleId);
                    circle.setNote_Id(postId);
                    // Creation time is the current epoch milliseconds, stored as text.
                    circle.setDate(System.currentTimeMillis() + "");
                    circle.setIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                    circle.setNickName(LoginConfigDal.loadLoginConfig().getNickname());
                    // publish success event
                    EventBus.getDefault().post(new CircleNoteMsgEvent(postId, "", new Date(),
                            1, circle, CircleNoteMsgEvent.CircleNoteSource.CircleJobPost));
                    if (!TextUtils.isEmpty(msg.result.m))
                        ToastUtil.showToastCredit(mContext, msg.result.m);
                    // Returns to MainActivity through the app's activity stack helper.
                    AppContext.getConfig().popToActivity(MainActivity.class);
                } else {
                    dismissLoading();
                    ToastUtil.showToastShort(msg.result.m);
                }
                // Runs after both branches; dismissLoading already re-enabled the button, but only
                // if the dialog was showing.
                bar_btn.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. 200 is what the position picker returns, and
        // 10101 is treated as an area result.
        if (data != null) {
            if (resultCode == 200) {
                String select_position = data.getStringExtra("select_position");
                String expectedPosition = data.getStringExtra("expectedPosition");
                // Both the label and the identifier must be present; otherwise the earlier choice
                // is kept.
                if (!TextUtils.isEmpty(select_position) && !TextUtils.isEmpty(expectedPosition)) {
                    this.positionText.setText(select_position);
                    this.expectedPosition = expectedPosition;
                }
            } else if (resultCode == 10101) {
                String areaFullName = data.getStringExtra("areaFullName");
                String areaID = data.getStringExtra("areaID");
                // Only the display name is checked; areaID is stored as received.
                if (!TextUtils.isEmpty(areaFullName)) {
                    this.zoneText.setText(areaFullName);
                    this.expectedArea = areaID;
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard after the default back handling.
        super.onBackPressed();
        Utils.hideSoftInput(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_btn:
                // The checks run in form order, and the first failure shows a toast and stops;
                // submitPost is reached only when all of them pass.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    ToastUtil.showToastShort("姓名不能为空");
                    return;
                }
                //按GBK字节长度校验姓名长度
                try {
                    // Re-decoding the GBK bytes as ISO-8859-1 gives one character per byte, so the
                    // length equals the GBK byte count: a Chinese character counts 2 and a Latin
                    // letter counts 1. "张三" gives 4 and passes, "Li" gives 2 and fails, and 13
                    // Chinese characters give 26 and fail.
                    String illegalVerification = new String(nameInput.getText().toString().trim().getBytes("GBK"), "ISO8859_1");
                    if (illegalVerification.length() < 4 || illegalVerification.length() > 24) {
                        ToastUtil.showToastShort("姓名只能为2-12个汉字或4-24个英文字母");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (sex == -1) {
                    ToastUtil.showToastShort("性别必须选择");
                    return;
                }

                if (TextUtils.isEmpty(birthdateText.getText().toString().trim())) {
                    ToastUtil.showToastShort("出生年份不能为空");
                    return;
                }

                if (TextUtils.isEmpty(educationText.getText().toString().trim())) {
                    ToastUtil.showToastShort("最高学历不能为空");
                    return;
                }

                if (TextUtils.isEmpty(workYearsText.getText().toString().trim())) {
                    ToastUtil.showToastShort("工作年限不能为空");
                    return;
                }

                // Phone is optional and is checked against the mobile pattern only when something
                // was entered.
                if (!TextUtils.isEmpty(phoneInput.getText().toString().trim()) && !RegexUtil.isMobileNumber(phoneInput.getText().toString().trim())) {
                    ToastUtil.showToastShort("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(salaryText.getText().toString().trim())) {
                    ToastUtil.showToastShort("期望月薪不能为空");
                    return;
                }
                if (TextUtils.isEmpty(positionText.getText().toString().trim())) {
                    ToastUtil.showToastShort("期望职位不能为空");
                    return;
                }
                if (TextUtils.isEmpty(zoneText.getText().toString().trim())) {
                    ToastUtil.showToastShort("求职区域不能为空");
                    return;
                }
                this.submitPost();
                break;
            case R.id.ll_job_post_birthdate:
                String[] items = new String[yearList.size()];
                yearList.toArray(items);
                // The clicked layout id is passed along with the items to identify the field this
                // pick is for. The list then opens scrolled so that 1990, at index 29, is at the
                // top.
                RecyclerView rv = popMenuDialog.showJobDialog(items, R.id.ll_job_post_birthdate).getRecyclerView();
                ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(yearList.indexOf("1990"), 0);
                break;
            case R.id.ll_job_post_highest_education:
                popMenuDialog.showJobDialog(educationItems, R.id.ll_job_post_highest_education);
                break;
            case R.id.ll_job_post_work_years:
                popMenuDialog.showJobDialog(this.workYearItems, R.id.ll_job_post_work_years);
                break;
            case R.id.ll_job_post_expected_salary:
                popMenuDialog.showJobDialog(salaryItems, R.id.ll_job_post_expected_salary);
                break;
            case R.id.ll_job_post_expected_position:
                // The position picker needs the circle id to load its categories; its reply comes
                // back as resultCode 200.
                Intent positionIntent = new Intent(IssueJobPostActivity.this, IssuePostExpectedPositionAActivity.class);
                positionIntent.putExtra("circleId", circleId);
                startActivityForResult(positionIntent, 0);
                break;
            case R.id.ll_job_post_expected_zone:
                Intent intent = new Intent(IssueJobPostActivity.this, AreaChoiceProvinceActivity.class);
                // The source extra names this screen to the area picker.
                intent.putExtra("source", "IssueJobPostActivity");
                startActivityForResult(intent, 1);

                break;
        }
    }

    /**
     * Restyles both buttons for the given choice. With male true, the male text turns white and
     * the female text orange; the female button gets a shape built from btn_orange1 and white, and
     * the male button gets one built from button_selected_orange_backcolor for both colours. With
     * male false, the roles swap.
     */
    final void updateSexButtons(boolean male) {
        maleRadio.setTextColor(male ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.btn_orange2));
        femaleRadio.setTextColor(male ? ContextCompat.getColor(mContext, R.color.btn_orange2): ContextCompat.getColor(mContext, R.color.white));
        RadioButton selView = male ? femaleRadio: maleRadio;
        RadioButton deSelView = male ? maleRadio: femaleRadio;
        DrawableUtil.setViewShapeDrawable(selView, DeviceUtil.dp2px(8.0F), 1, ContextCompat.getColor(mContext, R.color.btn_orange1), ContextCompat.getColor(mContext, R.color.white));
        DrawableUtil.setViewShapeDrawable(deSelView, DeviceUtil.dp2px(8.0F), 1, ContextCompat.getColor(mContext, R.color.button_selected_orange_backcolor), ContextCompat.getColor(mContext, R.color.button_selected_orange_backcolor));
    }
}
