package com.dorravex.OAConnect.common.biometricprompt;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.solvotro.yangyiniu.R;

/**
 * Fingerprint checks: whether the device can do them, and the system's fingerprint prompt, whose
 * second button offers the password instead (isShowPasswordView) or cancels.
 */
public class BiometricPromptManager {

    private final Activity activity;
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
        this.activity = activity;
        this.prompt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new SystemPrompt() : null;
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @SuppressWarnings("deprecation")
    private FingerprintManager fingerprintManager() {
        return isAboveApi23() ? (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public boolean isHardwareDetected() {
        FingerprintManager manager = fingerprintManager();
        return manager != null && manager.isHardwareDetected();
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public boolean hasEnrolledFingerprints() {
        FingerprintManager manager = fingerprintManager();
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /** Whether the prompt's second button offers the password (else it cancels). */
    public void isShowPasswordView(boolean show) {
        this.showPasswordView = show;
    }

    /** Shows the prompt once the caller has set it up (on the next turn of the main loop). */
    public void authenticate(@NonNull OnBiometricIdentifyCallback callback) {
        if (prompt == null) {
            callback.onError(-1, activity.getString(R.string.fingerprint_not_supported));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> prompt.authenticate(new CancellationSignal(), callback));
    }

    private class SystemPrompt implements IBiometricPrompt {

        @Override
        public void authenticate(@NonNull CancellationSignal cancellationSignal, @NonNull OnBiometricIdentifyCallback callback) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(activity)
                    .setTitle(activity.getString(R.string.fingerprint_verify_title))
                    .setNegativeButton(activity.getString(showPasswordView ? R.string.fingerprint_use_password : R.string.cancel),
                            activity.getMainExecutor(), (dialog, which) -> {
                                cancellationSignal.cancel();
                                if (showPasswordView) {
                                    callback.onUsePassword();
                                } else {
                                    callback.onCancel();
                                }
                            })
                    .build();
            biometricPrompt.authenticate(cancellationSignal, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(errorCode, String.valueOf(errString));
                    }
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    callback.onSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onFailed();
                }
            });
        }
    }
}
