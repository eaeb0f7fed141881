/*
 * Reports the approval manager's password and fingerprint outcomes back to the dialog's JavaScript
 * caller for the fingerprintCheck function. Success cases put the entered password, or the device
 * UUID and fingerprint token, into a Bundle and report result 1. A fingerprint failure reports
 * result 0 with code "-1". Either cancel only drops the pending fingerprintCheck callback name and
 * sends nothing.
 */
package com.dorravex.OAConnect.ui;

import android.os.Bundle;

import com.dorravex.OAConnect.common.biometricprompt.ApprovalManager;
import com.dorravex.OAConnect.util.FingerprintUtils;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.solvotro.yangyiniu.R;

class DialogApprovalCallback implements ApprovalManager.OnApprovalCallback {

    final DialogActivity dialogActivity;

    DialogApprovalCallback(DialogActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    /**
     * Success uses message code 20035, the code DialogHandler's callback branch reads. This Bundle
     * carries only inputPsd, so deviceId and fingerprintToken come out as JSON null there.
     */
    @Override
    public void onApprovalPasswordConfirm(String approvalPassword) {
        Bundle params = new Bundle();
        params.putString("inputPsd", approvalPassword);
        dialogActivity.putResultAndSend(1, "", "", JSFunctionEnum.fingerprintCheck.toString(),
                20035, params);
    }

    @Override
    public void onApprovalPasswordCancel() {
        // With the stored callback name removed, DialogHandler's 20035 branch skips any later
        // fingerprintCheck result.
        if (dialogActivity.callbackParams.containsKey(JSFunctionEnum.fingerprintCheck.toString()))
            dialogActivity.callbackParams.remove(JSFunctionEnum.fingerprintCheck.toString());
    }

    @Override
    public void onFingerprintSuccess() {
        Bundle params = new Bundle();
        params.putString("deviceId", StringUtil.getDeviceUUID());
        String fingerprintToken = FingerprintUtils.getFingerprintToken(dialogActivity.context);
        params.putString("fingerprintToken", fingerprintToken);
        dialogActivity.putResultAndSend(1, "", "", JSFunctionEnum.fingerprintCheck.toString(),
                20035, params);
    }

    @Override
    public void onFingerprintError() {
        // Result 0 is the failure case that DialogHandler's 20035 branch turns into error JSON
        // with the localized text.
        dialogActivity.sendResult(0, "-1", dialogActivity.getString(R.string.fingerprint_error_times),
                JSFunctionEnum.fingerprintCheck.toString(), 20035, "");
    }

    @Override
    public void onFingerprintCancel() {
        if (dialogActivity.callbackParams.containsKey(JSFunctionEnum.fingerprintCheck.toString()))
            dialogActivity.callbackParams.remove(JSFunctionEnum.fingerprintCheck.toString());
    }

}
