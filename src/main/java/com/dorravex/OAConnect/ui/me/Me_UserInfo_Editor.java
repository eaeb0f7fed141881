/*
 * An Android screen for editing one field of the signed-in user's profile, picked by the "type"
 * intent extra. onCreate loads the stored LoginConfig, fills the text box with the current value
 * and sets the keyboard type. Tapping the title-bar button checks the text against that type's
 * rules, then posts it with request code 1. When networkCallBack receives r == 0 for that request,
 * it writes the trimmed text into the stored LoginConfig, returns resultCode to the caller and
 * finishes. The editType field links these steps, since each stage branches on the same literal
 * strings.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.data.dao.LoginConfigDal;
import app.manager.UserInfoParser;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import java.io.UnsupportedEncodingException;

public class Me_UserInfo_Editor extends BaseNetWorkActivity implements View.OnClickListener {
    /**
     * Set from the "type" extra in onCreate; the caller must supply it, because every branch calls
     * equals on it.
     */
    private String editType = "";
    private LoginConfig loginConfig = null;
    /**
     * Passed to setResult after a successful save, so the calling screen can tell the edit went
     * through.
     */
    public int resultCode = 300;

    private EditText inputField;

    /**
     * Shown in onCreate only when the prefilled text is non-empty; tapping it empties the input
     * field.
     */
    ImageView clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_userinfo_editor);

        Intent intent = getIntent();
        editType = intent.getStringExtra("type");
        initTitleBarBtn(editType, "保存");

        inputField = (EditText) findViewById(R.id.me_userinfoeditText1);
        clearButton = (ImageView) findViewById(R.id.imvNNDelIcon);

        new UserInfoParser(this);

        clearButton.setOnClickListener(this);
        // bar_btn comes from the base activity; its clicks reach onClick below, which starts
        // validation.
        bar_btn.setOnClickListener(this);
        bar_btn.setVisibility(View.VISIBLE);

        loginConfig = LoginConfigDal.loadLoginConfig();

        // Each branch shows the stored value and puts the caret after its last character. The
        // "email" and "phone" types are prefilled here, but they have no branch in
        // validateAndSubmit or saveUserInfoField, so saving does nothing for them.
        if (editType.equals("邮箱")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getemail());
            this.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getemail().length());
        } else if (editType.equals("手机")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getmobilePhone());
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getmobilePhone().length());
            this.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (editType.equals("姓名")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getrealName());
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getrealName().length());
        } else if (editType.equals("公司")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getenterpriseName());
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getenterpriseName().length());
        } else if (editType.equals("部门")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getdepartmentName());
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getdepartmentName().length());
        } else if (editType.equals("岗位")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getpostionName());
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getpostionName().length());
        } else if (editType.equals("email")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getemail());
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getemail().length());
            this.inputField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else if (editType.equals("phone")) {
            this.inputField.setText(loginConfig.getLoginUserInfo().getmobilePhone());
            this.inputField.setSelection(loginConfig.getLoginUserInfo().getmobilePhone().length());
            this.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // Checked once at creation; an initially empty field leaves the clear icon in its layout
        // state.
        if (inputField.getText().toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        }

        inputField.addTextChangedListener(new EditTextWatcher(this));

    }

    /**
     * Reloads the config from storage instead of using the loginConfig field, so the change goes
     * onto the latest saved copy. A type with no matching branch saves the user info unchanged.
     */
    private void saveUserInfoField(String value) {
        LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
        UserInfo userInfo = loginConfig.getLoginUserInfo();

        if (editType.equals("邮箱")) {
            userInfo.setemail(value);
        } else if (editType.equals("手机")) {
            userInfo.setmobilePhone(value);
        } else if (editType.equals("姓名")) {
            userInfo.setrealName(value);
        } else if (editType.equals("公司")) {
            userInfo.setenterpriseName(value);
        } else if (editType.equals("部门")) {
            userInfo.setdepartmentName(value);
        } else if (editType.equals("岗位")) {
            userInfo.setpostionName(value);
        }

        loginConfig.setLoginUserInfo(userInfo);
        LoginConfigDal.saveLoginConfig(loginConfig);
    }

    /**
     * Sends the value under its own key plus a "fieldName" entry naming that key. For example,
     * ("realName", "Ann", "002013") gives {"realName":"Ann","fieldName":"realName"}. Request code
     * 1 is what networkCallBack matches on.
     */
    private void postFieldUpdate(String filedName,String value,String errorCode) {
        JsonObject json = new JsonObject();
        json.addProperty(filedName, value);
        json.addProperty("fieldName", filedName);
        httpPost(1, "",
                IDataManager.getIRequest(errorCode, 1, json, null));
    }

    /**
     * The text is read from inputField when the response arrives, not when the request was sent.
     * If the user edits after tapping save, the edited text is what gets stored locally.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
        case 1:
            IResponse result = msg.result;
            if (result.r == 0) {
                saveUserInfoField(inputField.getText().toString().trim());
                ToastUtil.showToastLong("保存成功");

                // The intent has no extras; only resultCode tells the caller the outcome.
                Intent _intent = new Intent(Me_UserInfo_Editor.this, Me_UserInfo_V2.class);
                Me_UserInfo_Editor.this.setResult(resultCode, _intent);
                finish();
            } else {
                // On any non-zero r, the server's message m is shown and the screen stays open for
                // another try.
                ToastUtil.showToastShort(result.m);
            }
            break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
        case R.id.bar_btn:
            // The soft keyboard is hidden before validation and any resulting toast.
            Utils.hideSoftInput(Me_UserInfo_Editor.this);
            validateAndSubmit();
            break;
        case R.id.imvNNDelIcon:
            inputField.setText("");
            break;
        }

    }

    /**
     * Each failed check shows a toast and returns before anything is posted. Only a value that
     * passes all checks for its type reaches the submit branches at the end.
     */
    private void validateAndSubmit() {
        if (editType.equals("邮箱")) {
        	
            // The format check uses the raw text, while the blank check uses the trimmed text. So
            // surrounding spaces are judged by RegexUtil.isEmail, not stripped first.
            if (!RegexUtil.isEmail(inputField.getText().toString())) {
                ToastUtil.showToastLong("邮箱格式不正确");
                return;
            }else if(RegexUtil.checkBlank(inputField.getText().toString().trim())){
            	ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_kongge_toast_msg));
            	return;
            }
            
        }
        else if (editType.equals("手机")) {
        	
            if (!RegexUtil.isMobileNumber(inputField.getText().toString())) {
                ToastUtil.showToastLong("手机号码不正确");
                return;
            }else if(RegexUtil.checkBlank(inputField.getText().toString().trim())){
            	ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_kongge_toast_msg));
            	return;
            }
        }
        else if (editType.equals("公司")) {
        	
        	if(RegexUtil.isHasSpecailString(inputField.getText().toString())){
        		ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_special_toast_msg));
        		return;
        	}else if(RegexUtil.checkBlank(inputField.getText().toString().trim())){
        		ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_kongge_toast_msg));
        		return;
        	}else{
        		try {
					// Measures length in GBK bytes. Encoding to GBK and decoding as ISO8859_1 maps
					// each byte to one char, so length() equals the byte count. Twenty Chinese
					// characters take two bytes each, giving 40, which passes; 21 give 42, which
					// fails; ASCII letters count one each.
					String str = new String((inputField.getText().toString().getBytes("GBK")),"ISO8859_1");
					if(str.length() > 40){
						ToastUtil.showToastShort(this.getResources().getString(R.string.company_too_long));
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
        	}
        	
        	
        }else if (editType.equals("部门")) {
        	
        	if(RegexUtil.isHasSpecailString(inputField.getText().toString())){
        		ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_special_toast_msg));
        		return;
        	}else if(RegexUtil.checkBlank(inputField.getText().toString().trim())){
        		ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_kongge_toast_msg));
        		return;
        	}else{
        		try {
					String str = new String((inputField.getText().toString().getBytes("GBK")),"ISO8859_1");
					// Uses the same GBK byte measure as the company check, but with a 30-byte
					// limit, so at most 15 two-byte Chinese characters.
					if(str.length() > 30){
						ToastUtil.showToastShort(this.getResources().getString(R.string.bumen_too_long));
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
        	}
        }else if (editType.equals("岗位")) {
        	
        	if(RegexUtil.isHasSpecailString(inputField.getText().toString())){
        		ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_special_toast_msg));
        		return;
        	}else if(RegexUtil.checkBlank(inputField.getText().toString().trim())){
        		ToastUtil.showToastLong(this.getResources().getString(R.string.me_setting_save_error_kongge_toast_msg));
        		return;
        	}else{
        		try {
					String str = new String((inputField.getText().toString().getBytes("GBK")),"ISO8859_1");
					// Same 30-byte GBK limit as the department field.
					if(str.length() > 30){
						ToastUtil.showToastShort(this.getResources().getString(R.string.gangwei_too_long));
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
        	}
        	
        }
        
        else if(editType.equals("姓名")){
        	// For names, the blank check comes before the special-character check, and both use
        	// trimmed text; no length limit applies.
        	if(RegexUtil.checkBlank(inputField.getText().toString().trim())){
        		ToastUtil.showToastShort(this.getResources().getString(R.string.space_name_abnormal));
        		return;
    		}else if(RegexUtil.isHasSpecailString(inputField.getText().toString().trim())){
    			ToastUtil.showToastLong(this.getResources().getString(R.string.special_character_name_abnormal));
    			return;
    		}
        }


        // Email posts with code "002011", while the other fields share "002013". Every submitted
        // value is trimmed, matching what networkCallBack later stores.
        if (editType.equals("邮箱")) {
            postFieldUpdate("email", inputField.getText().toString().trim(), "002011");
        } else if (editType.equals("手机")) {
            // the phone number is validated but not submitted from this screen
        } else if (editType.equals("姓名")) {
            postFieldUpdate("realName", inputField.getText().toString().trim(), "002013");
        } else if (editType.equals("公司")) {
            postFieldUpdate("enterpriseName", inputField.getText().toString().trim(), "002013");
        } else if (editType.equals("部门")) {
            postFieldUpdate("departmentName", inputField.getText().toString().trim(), "002013");
        } else if (editType.equals("岗位")) {
            postFieldUpdate("postionName", inputField.getText().toString().trim(), "002013");
        }

    }

}
