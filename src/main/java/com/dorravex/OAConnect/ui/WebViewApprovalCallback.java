/*
 * Reports approval password and fingerprint results for the web view activity to its JavaScript
 * manager, under the fingerprintCheck function and message code 20035. Confirmations send result 1
 * with a Bundle holding either the entered password or the device UUID and fingerprint token. Too
 * many fingerprint failures send result 0 with code "-1" and a fixed message. Cancels only remove
 * the pending fingerprintCheck entry from the manager's functionHash and send nothing.
 */
package com.dorravex.OAConnect.ui;

import android.os.Bundle;

import com.dorravex.OAConnect.common.biometricprompt.ApprovalManager;
import com.dorravex.OAConnect.util.FingerprintUtils;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;

class WebViewApprovalCallback implements ApprovalManager.OnApprovalCallback {

    final WebViewActivity webViewActivity;

    WebViewApprovalCallback(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    /**
     * 审批密码输入完成后回调
     *
     * @param approvalPassword 用户输入的审批密码
     */
    @Override
    public void onApprovalPasswordConfirm(String approvalPassword) {
        Bundle params = new Bundle();
        params.putString("inputPsd", approvalPassword);
        webViewActivity.jsManager.sendHandler(1, "", "", JSFunctionEnum.fingerprintCheck.toString(), 20035, params);
    }

    /**
     * 审批密码输入取消时回调
     */
    @Override
    public void onApprovalPasswordCancel() {
        if (webViewActivity.jsManager.functionHash.containsKey(JSFunctionEnum.fingerprintCheck.toString()))
            webViewActivity.jsManager.functionHash.remove(JSFunctionEnum.fingerprintCheck.toString());
    }

    /**
     * 指纹验证成功后回调
     */
    @Override
    public void onFingerprintSuccess() {
        Bundle params = new Bundle();
        params.putString("deviceId", StringUtil.getDeviceUUID());
        String fingerprintToken = FingerprintUtils.getFingerprintToken(webViewActivity.mContext);
        params.putString("fingerprintToken", fingerprintToken);
        // This uses the same result and message codes as the password path; the two differ only in
        // which Bundle keys are set.
        webViewActivity.jsManager.sendHandler(1, "", "", JSFunctionEnum.fingerprintCheck.toString(), 20035, params);
    }

    /**
     * 指纹验证失败次数过多后回调
     */
    @Override
    public void onFingerprintError() {
        webViewActivity.jsManager.sendHandler(0, "-1", "指纹验证超过指定次数，稍后重试", JSFunctionEnum.fingerprintCheck.toString(), 20035, "");
    }

    @Override
    public void onFingerprintCancel() {
        if (webViewActivity.jsManager.functionHash.containsKey(JSFunctionEnum.fingerprintCheck.toString()))
            webViewActivity.jsManager.functionHash.remove(JSFunctionEnum.fingerprintCheck.toString());
    }

}
