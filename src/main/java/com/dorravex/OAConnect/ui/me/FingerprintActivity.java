/*
 * Lets the user turn fingerprint approval on or off on the server, keeping the current state in
 * fingerprintEnabled and drawing it with updateAgreementView. On start, a device with no enrolled
 * fingerprints is shown as off without asking the server; otherwise request 1 fetches the saved
 * state. Turning it on goes through a password dialog, where a correct password (request 2) starts
 * biometric authentication, and request 3 uploads a new state. Every reply arrives in
 * networkCallBack, keyed by the request code given to httpPost.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dorravex.OAConnect.common.biometricprompt.BiometricPromptManager;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.FingerprintUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 指纹管理
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintActivity extends BaseNetWorkActivity implements View.OnClickListener {

    private LinearLayout agreementLayout;
    private TextView agreementText;
    private Button agreeButton;
    /**
     * Local view of whether fingerprint approval is on: reply 1 sets it from the server, a
     * successful reply 3 flips it, and onClick reads it to choose between the close and open
     * flows.
     */
    boolean fingerprintEnabled;

    /**
     * Created in onCreate; verifyFingerprint and onClick check it for null before use.
     */
    private BiometricPromptManager biometricManager;
    private TextView tipsText;

    // 密码输入框确认后，加密提交审批密码
    void submitApprovalPsd(String password) {
        JsonObject obj = new JsonObject();
        // The password is passed through jniencrypt with the activity context, and only the
        // encrypted value goes into the request.
        obj.addProperty("approvalPsd", jniEncryptInterface.getInstance().jniencrypt(password, mContext));
        obj.addProperty("businessName", "qlw_approval");
        // Request code 2; on success its reply moves on to verifyFingerprint.
        httpPost(2, "", IDataManager.getIRequest("103044", 1, obj, null));
    }

    private void showNoDeviceAlert(String deviceTips) {
        MaterialDialogUtil.showAlert(mContext, deviceTips,
                getString(R.string.menu_settings), getString(R.string.cancel),
                new FingerprintSettingsClickListener(this));
    }

    private void showOpenSuccessAlert() {
        MaterialDialogUtil.showAlert(mContext,
                getString(R.string.fingerprint_open_success),
                getString(R.string.confirm),
                "",
                new FingerprintOpenSuccessClickListener(this));
    }

    private void queryFingerprintState() {
        JsonObject obj = new JsonObject();
        obj.addProperty("businessName", "qlw_approval");
        // Request code 1; the reply sets fingerprintEnabled and redraws the view.
        httpPost(1, "", IDataManager.getIRequest("103047", 1, obj, null));
    }

    private void showFingerprintDialog() {
        PasswordDialog passwordDialog = new PasswordDialog(mContext);
        passwordDialog.setDialogListener(new FingerprintPromptListener(this));
        Window window = passwordDialog.getWindow();
        // Asks for the soft keyboard to be shown as soon as the password dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        passwordDialog.show();
    }

    private void verifyFingerprint(){
        // With no manager the method returns quietly and no prompt appears.
        if(null == biometricManager){
            return;
        }
        // The prompt's result goes to FingerprintBiometricCallback; the prompt's password view is
        // switched off right after the call.
        biometricManager.authenticate(new FingerprintBiometricCallback(this));
        biometricManager.isShowPasswordView(false);
    }

    @Override
    public void initView() {
        super.initView();
        agreementLayout = findViewById(R.id.ll_agreement);
        tipsText = findViewById(R.id.tv_tips);
        agreementText = findViewById(R.id.tv_agreement);
        agreeButton = findViewById(R.id.btn_agree);
        agreementText.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        switch (message.requestCode) {
            case 1:
                IResponse result = message.result;
                // Keys missing from attrs keep their defaults: isEnable stays false and
                // fingerprintEnabled keeps its current value.
                if(result.r == 0){
                    JsonObject obj = result.attrs;
                    boolean isEnable = false;
                    if(obj.has("isEnable")){
                        isEnable = obj.get("isEnable").getAsBoolean();
                    }
                    if(obj.has("fingerprintState")){
                        fingerprintEnabled = obj.get("fingerprintState").getAsBoolean();
                    }
                    // isEnable overrides the stored state: with isEnable false and
                    // fingerprintState true the view still shows off, and a reply that has no
                    // isEnable key also ends as off.
                    if(!isEnable){
                        fingerprintEnabled = false;
                    }
                    updateAgreementView(fingerprintEnabled);
                }
                break;
            case 2:
                IResponse passwordResponse = message.result;
                if(passwordResponse.r == 0){
                    // A correct password moves on to the fingerprint prompt; an error shows the
                    // server message m.
                    verifyFingerprint();
                }else{
                    ToastUtil.showToastLong(passwordResponse.m);
                }
                break;
            case 3:
                IResponse stateUploadResponse = message.result;
                if(stateUploadResponse.r != 0){
                    ToastUtil.showToastLong(R.string.fingerprint_open_faild_tips);
                }else{
                    // The reply flips the local flag instead of reading the value that was sent,
                    // so the flag stays right only when uploadFingerprintState was given the
                    // opposite of fingerprintEnabled; for example false becomes true and the
                    // success alert is shown.
                    fingerprintEnabled = !fingerprintEnabled;
                    updateAgreementView(fingerprintEnabled);
                    if (fingerprintEnabled) {
                        showOpenSuccessAlert();
                    }
                    // Runs on every successful upload, whether the state was turned on or off.
                    FingerprintUtils.saveFingerprintInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_agree:
                // Turning off asks for confirmation first, and FingerprintToggleClickListener
                // handles the answer.
                if (fingerprintEnabled) {
                    MaterialDialogUtil.showAlert(mContext,
                            getString(R.string.fingerprint_close_prompt),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            new FingerprintToggleClickListener(this));
                } else {
                    // With a null manager the enrollment check is skipped and the password dialog
                    // opens.
                    if(null != biometricManager && !biometricManager.hasEnrolledFingerprints()){
                        showNoDeviceAlert(getString(R.string.fingerprint_devices_no_set));
                    }else{
                        showFingerprintDialog();
                    }
                }
                break;
            case R.id.tv_agreement:
                WebViewUtil.toNewProcessWebActivityUrl("https://agreement.example/html/fingerprint/agreement.html");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        biometricManager = BiometricPromptManager.from(this);
        initTitleBar(getString(R.string.me_fingerprint_setting), null);
        // No enrolled fingerprints means off with no server query; updateAgreementView uses the
        // views bound in initView, so those must be bound before this point.
        if(!biometricManager.hasEnrolledFingerprints()){
            fingerprintEnabled = false;
            updateAgreementView(fingerprintEnabled);
        }else{
            queryFingerprintState();
        }

    }

    /**
     * Sends request 3 with the wanted state and the token from FingerprintUtils; networkCallBack
     * changes the flag only if the server accepts.
     */
    final void uploadFingerprintState(boolean isOpen) {
        JsonObject obj = new JsonObject();
        obj.addProperty("businessName", "qlw_approval");
        obj.addProperty("fingerprintState", isOpen);
        String token = FingerprintUtils.getFingerprintToken(mContext);
        obj.addProperty("fingerprintToken", token);
        httpPost(3, "", IDataManager.getIRequest("103045", 1, obj, null));
    }

    /**
     * The open look hides the agreement row and shows a white close button with orange text; the
     * closed look shows the agreement row and an orange agree button.
     */
    private void updateAgreementView(boolean open){
        if(open){
            agreementLayout.setVisibility(View.INVISIBLE);
            agreeButton.setText(getString(R.string.fingerprint_close));
            agreeButton.setBackgroundResource(R.drawable.btn_white_radius_5);
            agreeButton.setTextColor(getResources().getColor(R.color.btn_orange1));
            tipsText.setText(getString(R.string.fingerprint_agreement_open));
        }else{
            agreementLayout.setVisibility(View.VISIBLE);
            agreeButton.setTextColor(getResources().getColor(R.color.white));
            agreeButton.setText(getString(R.string.fingerprint_agree_agreement));
            agreeButton.setBackgroundResource(R.drawable.btn_orange);
            tipsText.setText(getString(R.string.fingerprint_open_and_work_easy));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fingerprint;
    }
}
