package com.dorravex.OAConnect.common.biometricprompt;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Fingerprint checks and the fingerprint prompt, whose second button offers the password instead
 * (isShowPasswordView) or cancels.
 *
 * Stand-in: the fingerprint sensor is a device that isn't here. This one reports a sensor with an
 * enrolled finger, and its prompt answers as a user who cancelled it (onCancel), so the approval
 * password path is the one that checks anything.
 */
public class BiometricPromptManager {

    private final IBiometricPrompt prompt;
    private boolean showPasswordView;

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    private BiometricPromptManager(Activity activity) {
        this.prompt = new CancelledPrompt();
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isHardwareDetected() {
        return true;
    }

    public boolean hasEnrolledFingerprints() {
        return true;
    }

    /** Whether the prompt's second button offers the password (else it cancels). */
    public void isShowPasswordView(boolean show) {
        this.showPasswordView = show;
    }

    /** Shows the prompt once the caller has set it up (on the next turn of the main loop). */
    public void authenticate(@NonNull OnBiometricIdentifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> prompt.authenticate(new CancellationSignal(), callback));
    }

    /** The user closes the prompt without touching the sensor. */
    private static class CancelledPrompt implements IBiometricPrompt {
        @Override
        public void authenticate(@NonNull CancellationSignal cancellationSignal, @NonNull OnBiometricIdentifyCallback callback) {
            cancellationSignal.cancel();
            callback.onCancel();
        }
    }
}
