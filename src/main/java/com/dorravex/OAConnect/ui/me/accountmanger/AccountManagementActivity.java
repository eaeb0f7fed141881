/*
 * Shows the account settings screen and fetches the account state by posting request 002020 with
 * request code 1. This fetch runs on create and again on every new intent. networkCallBack stores
 * the returned isAuthorized and mobilePhone in fields, and also in ShareUtilUser when each value
 * is non-empty. Clicks on the four rows use those fields: the phone row opens the change-number
 * verification screen, and the password row picks its path from isAuthorized. The other two rows
 * open third-party account settings and the close-account web page.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.findpassword.SetPasswordCommitVerificationCodeActivity;
import com.dorravex.OAConnect.ui.findpassword.SetPasswordInputCellphoneNumberActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 账号设置
 */
public class AccountManagementActivity extends BaseNetWorkActivity implements View.OnClickListener{
    private RelativeLayout layoutRow;
    private RelativeLayout modifyPasswordRow;
    private RelativeLayout bindOtherRow;
    private RelativeLayout cancellationRow;

    /**
     * Kept as the raw server string. It stays null until a request-1 callback succeeds, and
     * onClick checks it before the phone row does anything.
     */
    private String isAuthorized;//1-已授权,0-未授权
    /**
     * Starts empty, so a password click before the fetch returns takes the input-cellphone branch
     * after the confirm dialog.
     */
    private String mobilePhone="";

    /**
     * Points all four rows at this activity's onClick and then fetches the account state. Because
     * onNewIntent calls it too, bringing the screen back to the front fetches again.
     */
    private void intiView(){
        layoutRow= (RelativeLayout)findViewById(R.id.layout);
        modifyPasswordRow= (RelativeLayout)findViewById(R.id.rl_modify_password);
        bindOtherRow= (RelativeLayout)findViewById(R.id.rl_bind_other);
        cancellationRow=(RelativeLayout)findViewById(R.id.rl_cancellation_account);

        layoutRow.setOnClickListener(this);
        modifyPasswordRow.setOnClickListener(this);
        bindOtherRow.setOnClickListener(this);
        cancellationRow.setOnClickListener(this);

        // Request code 1 is the value networkCallBack matches on, and the null second argument
        // passes no progress text.
        httpPost(1,null,IDataManager.getIRequest("002020",1,null,null));
    }
    private void openSetPasswordVerification() {
        // Phone number and login name come from the cached login config here, not from the
        // mobilePhone field filled by the fetch.
        UserInfo info = LoginConfigDal.loadLoginConfig().getLoginUserInfo();
        Intent intent = new Intent(this, SetPasswordCommitVerificationCodeActivity.class);
        intent.putExtra("from", AccountManagementActivity.class.getSimpleName());
        intent.putExtra("phoneNo", info.getmobilePhone());
        intent.putExtra("loginName", info.getLoginName());
        startActivity(intent);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        //数据请求回调
        if(msg.requestCode==1) {
            IResponse response=msg.result;
            if(response.r==0){
                JsonObject domains=response.domains;
                // Both values are read as strings. isAuthorized is turned into an int only for
                // storage, so "1" is saved as 1.
                isAuthorized=domains.get("isAuthorized").getAsString();//1-已授权,0-未授权
                mobilePhone=domains.get("mobilePhone").getAsString();
                // Only a non-empty value overwrites the stored number, so an empty reply keeps the
                // phone number cached on the device.
                if(!TextUtils.isEmpty(mobilePhone)){//服务端返回手机号为空时,本地手机的值不变
                    ShareUtilUser.setString("mobilePhone",mobilePhone);
                }
                if(!TextUtils.isEmpty(isAuthorized)){
                    ShareUtilUser.setInt("isAuthorized",Integer.parseInt(isAuthorized));
                }
            }else{
                // On a non-zero r the server message is shown and the fields keep their previous
                // values.
                ToastUtil.showToastShort(response.m);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout:
                // The row does nothing until a successful fetch has set isAuthorized, whether it
                // is "1" or "0".
                if(!TextUtils.isEmpty(isAuthorized)) {
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), "账号设置_更换手机号");
                    Intent intent = new Intent(this, BindCellphoneCommitVerificationCodeActivity.class);
                    intent.putExtra("i1", mobilePhone);
                    // from=7 selects change-number mode in the verification screen, which then
                    // uses codeSource "5" and masks the number passed as i1.
                    intent.putExtra("from", 7);
                    startActivity(intent);
                }
                break;
            case R.id.rl_modify_password:
                // Only the exact string "1" counts as authorized. "0", null or any other value
                // leads to the warning dialog.
                if(!TextUtils.isEmpty(isAuthorized)&&"1".equals(isAuthorized)) {
                    openSetPasswordVerification();
                }else {
                    // Runs on the confirm button. With no fetched phone number the user is sent to
                    // enter one first; otherwise verification opens with the login-config number.
                    MaterialDialogUtil.showAlert(mContext, R.string.me_bind_cellphone_warning, R.string.confirm, R.string.cancel, (dialog, which) -> {
                        if(TextUtils.isEmpty(mobilePhone)){
                            Intent inputPhoneIntent=new Intent(this,SetPasswordInputCellphoneNumberActivity.class);
                            inputPhoneIntent.putExtra("SOURCE",AccountManagementActivity.class.getSimpleName());
                            startActivity(inputPhoneIntent);
                        }else{
                            openSetPasswordVerification();
                        }
                    });
                }
                break;
          case R.id.rl_bind_other:
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "账号设置_第三方账号");
                startActivity(new Intent(mContext, ThirdAccountSettingActivity.class));
                break;
            case R.id.rl_cancellation_account:
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "账号设置_注销账号");
                WebViewUtil.toWebViewActivity(ServerConfig.closeAccountUrl, mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        initTitleBar(R.string.me_account_management,null);
        intiView();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Views are bound and request 1 is posted again before the intent is passed to the
        // superclass.
        intiView();
        super.onNewIntent(intent);
    }
}
