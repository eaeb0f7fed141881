/*
 * Drives the get-code button and the voice-verification link on a verification screen.
 * initCountdownTimer builds a 60-second timer whose ticks grey the button and show the seconds
 * left, and whose finish re-enables and recolours both views. runCountDownTimer disables both
 * views and starts that timer, so the two are meant to be called in that order with the same
 * views. The dialog helpers hand MaterialDialogUtil a click callback that calls the matching
 * ObtainVerificationCodeCallback method, while the SMS service methods only write a log line.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

public class VerificationCodeUtils {

    /**
     * 验证码获取回调
     *
     */
    public interface ObtainVerificationCodeCallback {
        void startVoiceVerification();

        void endObtainVerificationCode();
    }

    /**
     * 初始化倒计时
     */
    public static CountDownTimer initCountdownTimer(final Context context, final Button verificationCode, final TextView voiceVerification) {
        // 60000 ms in total with a 1000 ms interval, so onTick fires about once a second.
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verificationCode.setTextColor(ContextCompat.getColor(verificationCode.getContext(), R.color.cl_gray1));
                // Integer division truncates to whole seconds: 59400 ms left shows 59. The
                // button's enabled state is not touched here; it stays disabled from
                // runCountDownTimer.
                verificationCode.setText(String.format(context.getString(R.string.vc_review_getvc), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores both views from the disabled, greyed state that runCountDownTimer set.
                verificationCode.setEnabled(true);
                verificationCode.setTextColor(ContextCompat.getColor(verificationCode.getContext(), R.color.theme));
                verificationCode.setText(context.getString(R.string.vc_getvc));

                voiceVerification.setTextColor(ContextCompat.getColor(context, R.color.forget_pwd));
                voiceVerification.setEnabled(true);
            }
        };
    }

    /**
     * 初始化短信验证码雷达服务
     */
    public static void initializeSmsRadarService(Context context, EditText verifyCodeET) {

        LogUtils.i("VerificationCode---initializeSmsRadarService");
    }

    /**
     * 停止短信验证码雷达服务
     */
    public static void stopSmsRadarService(Context context) {

        LogUtils.i("VerificationCode---stopSmsRadarService");
    }

    /**
     * 开始获取验证码
     */
    public static void runCountDownTimer(Context context, Button verificationCode, TextView voiceVerify, CountDownTimer countDownTimer) {
        // Disabling the button and the voice link first keeps them from being tapped during the
        // countdown; onFinish re-enables both.
        verificationCode.setEnabled(false);
        voiceVerify.setTextColor(ContextCompat.getColor(context, R.color.cl_gray2));
        voiceVerify.setEnabled(false);
        countDownTimer.start();
    }


    /**
     * 已发送验证码提示框
     */
    public static void showHasSendVerificationCodeDialog(Context context, final ObtainVerificationCodeCallback callback) {
        // The click callback handed to showAlert calls endObtainVerificationCode; which buttons
        // trigger it is decided by MaterialDialogUtil.
        MaterialDialogUtil.showAlert(context, R.string.verification_code_has_send_hint, R.string.confirm, R.string.cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        callback.endObtainVerificationCode();
                    }
                });
    }

    /**
     * 语音验证提示框
     */
    public static void showVoiceVerificationDialog(Context context, final ObtainVerificationCodeCallback callback) {
        // Same pattern as above, but the click starts voice verification.
        MaterialDialogUtil.showAlert(context, R.string.voice_verification_receive_hint, R.string.confirm,
                R.string.cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        callback.startVoiceVerification();
                    }
                });
    }

    /**
     * 语音验证次数用完提示框
     */
    public static void showVoiceVerificationCallLimitedDialog(Context context) {
        // Informational only: no callback is passed, so nothing follows the user's choice.
        MaterialDialogUtil.showConfirm(context, R.string.voice_verification_call_limited_hint_title,
                R.string.voice_verification_call_limited_hint_content, R.string.know_ok);
    }

}
