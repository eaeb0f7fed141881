/*
 * Contract for starting biometric authentication that takes a cancellation signal and reports
 * results through the manager's identify callback.
 */
package com.dorravex.OAConnect.common.biometricprompt;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

interface IBiometricPrompt {
    void authenticate(@NonNull CancellationSignal cancellationSignal, @NonNull BiometricPromptManager.OnBiometricIdentifyCallback callback);
}
