/*
 * Receives biometric prompt results for the fingerprint screen. Only success and error trigger any
 * action.
 */
package com.dorravex.OAConnect.ui.me;

import com.dorravex.OAConnect.common.biometricprompt.BiometricPromptManager;
import com.dorravex.OAConnect.util.ToastUtil;

class FingerprintBiometricCallback implements BiometricPromptManager.OnBiometricIdentifyCallback {
    final FingerprintActivity fingerprintActivity;

    FingerprintBiometricCallback(FingerprintActivity fingerprintActivity) {
        this.fingerprintActivity = fingerprintActivity;
    }

    @Override
    public void onUsePassword() {

    }

    @Override
    public void onSucceeded() {
        // A successful scan flips the current setting by sending the opposite of
        // fingerprintEnabled to uploadFingerprintState.
        fingerprintActivity.uploadFingerprintState(!fingerprintActivity.fingerprintEnabled);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onError(int code, String reason) {
        // The same maximum-attempts message is shown for every error code and reason.
        ToastUtil.showToastLong("指纹验证达到最大错误次数，请稍后重试");
    }

    @Override
    public void onCancel() {

    }
}
