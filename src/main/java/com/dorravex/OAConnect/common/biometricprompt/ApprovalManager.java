/*
 * Chooses between fingerprint and password confirmation for approvals and reports the outcome
 * through OnApprovalCallback. checkPassword is the entry point. For type 1 it checks the API
 * level, fingerprint hardware, enrolled fingerprints and a changed fingerprint ID, then asks the
 * server for the fingerprint state before showing either the biometric prompt or a password dialog
 * with a tip. When the password dialog is confirmed, the host is notified and the encrypted
 * password is also sent to the server. After release, no new dialog opens and getString returns
 * "".
 */
package com.dorravex.OAConnect.common.biometricprompt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.network.domain.FingerprintStateModel;
import com.dorravex.OAConnect.network.domain.GeneralResponseModel;
import com.dorravex.OAConnect.network.http.FingerprinHttp;
import com.dorravex.OAConnect.ui.me.PasswordDialog;
import com.dorravex.OAConnect.util.FingerprintUtils;
import com.dorravex.System.jniEncryptInterface;
import com.solvotro.base.network.http.callback.ModelCallback;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 审批指纹管理类
 */

public class ApprovalManager {

    /**
     * Set to null by release; getString and showApprovalDialog check it before use.
     */
    private Activity mActivity = null;
    /**
     * 密码弹窗
     **/
    private PasswordDialog passwordDialog;
    private OnApprovalCallback onApprovalCallback;
    /**
     * Created only by checkPassword with type 1. showFingerprintDialog returns early while it is
     * null.
     */
    private BiometricPromptManager biometricPromptManager;

    public ApprovalManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 提交审批密码
     *
     * @param password 密码
     */
    private void checkApprovalPassWord(String password) {
        // The password is encrypted before it is sent. Only response code "0" saves the
        // fingerprint info locally; any other code is ignored without a message.
        FingerprinHttp.checkApprovalPassword(tag, jniEncryptInterface.getInstance().jniencrypt(password, mActivity), new ModelCallback<GeneralResponseModel>() {
            @Override
            public void onResponse(GeneralResponseModel response, int arg1) {
                if (!"0".equals(response.getR())) {
                    return;
                }
                FingerprintUtils.saveFingerprintInfo();
            }
        });
    }

    /**
     * 指纹错误次数达到上限后弹窗
     */
    private void fingerprintErrorMaxNumber() {
        // The dialog's button callback reopens the password dialog, so once fingerprint errors
        // reach the limit the user falls back to the password.
        MaterialDialogUtil.showAlert(mActivity, getString(R.string.fingerprint_error_max_number_please_wait), getString(R.string.approval_password_number), getString(R.string.wait_a_minute), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                showApprovalDialog();
            }
        });
    }

    /**
     * Returns "" once the activity is released, which keeps string building from failing after
     * release.
     */
    private String getString(int str) {
        if (mActivity != null) {
            return mActivity.getString(str);
        }
        return "";
    }

    /**
     * 判断是否设置审批密码
     */
    private void hasSetApprovalPassword() {
        FingerprinHttp.hasSetApprovalPassword(new ModelCallback<GeneralResponseModel>() {
            @Override
            public void onResponse(GeneralResponseModel response, int arg1) {
                // A non-"0" code opens the dialog with no tip. Code "0" opens it with the two
                // strings joined as the tip.
                if (!"0".equals(response.getR())) {
                    showApprovalDialog();
                } else {
                    showApprovalDialog(getString(R.string.fingerprint_open) + getString(R.string.fingerprint_use_easy));
                }
            }
        });
    }

    /**
     * 获取指纹状态
     */
    private void queryFingerprintState() {
        FingerprinHttp.queryFingerprintState(tag, new ModelCallback<FingerprintStateModel>("正在加载...") {

            @Override
            public void onResponse(FingerprintStateModel response, int arg1) {
                // Decision order: a non-"0" code goes to the password dialog; fingerprint state
                // off checks whether an approval password exists; state on but not enabled shows
                // the password dialog with a "changed" tip; otherwise the biometric prompt opens.
                if (!("0".equals(response.getR()))) {
                    showApprovalDialog();
                } else {
                    FingerprintStateModel.DBean.AttrsBean attrsBean = response.getD().getAttrs();
                    if (!attrsBean.isFingerprintState()) {
                        hasSetApprovalPassword();
                    } else if (!attrsBean.isEnable()) {
                        showApprovalDialog(getString(R.string.fingerprint_password_has_changed));
                    } else {
                        showFingerprintDialog();
                    }
                }
            }
        });
    }

    /**
     * 显示提供密码框
     */
    private void showApprovalDialog() {
        showApprovalDialog("");
    }

    /**
     * 显示指纹弹窗
     **/
    private void showFingerprintDialog() {
        if (biometricPromptManager == null) {
            return;
        }
        biometricPromptManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onUsePassword() {
                // Marks that the user chose the password, so the onError that may follow is
                // swallowed once instead of raising the error-limit alert.
                isApprovalPassword = true;
                showApprovalDialog();
            }

            @Override
            public void onSucceeded() {
                if (onApprovalCallback != null) {
                    onApprovalCallback.onFingerprintSuccess();
                }
            }

            // Single failed matches are ignored; the prompt stays open for another try.
            @Override
            public void onFailed() {
            }

            @Override
            public void onError(int code, String reason) {
                // The flag is consumed by one error. A later error with the flag cleared shows the
                // error-limit alert.
                if (isApprovalPassword) {
                    isApprovalPassword = false;
                } else {
                    fingerprintErrorMaxNumber();
                }

            }

            @Override
            public void onCancel() {
                if (onApprovalCallback != null) {
                    onApprovalCallback.onFingerprintCancel();
                }
            }
        });
        // The password option on the prompt is enabled only on API 23 and above.
        if (biometricPromptManager.isAboveApi23()) {
            biometricPromptManager.isShowPasswordView(true);
        }
    }

    /**
     * 判断是否弹出输入密码对话框
     *
     * @param type 1 表示用指纹，否则表示密码
     */
    public void checkPassword(int type, String tag) {
        // Requests carrying any other tag are ignored. The tag also accompanies the server calls.
        if (!this.tag.equals(tag)) {
            return;
        }
        // Example: type 1 on a device below API 23 opens the plain password dialog, and any type
        // other than 1 opens it directly.
        if (type == 1) {
            biometricPromptManager = BiometricPromptManager.from(mActivity);
            if (!biometricPromptManager.isAboveApi23()) {
                //没有安卓6.0,既不支持指纹功能
                showApprovalDialog();
            } else if (!biometricPromptManager.isHardwareDetected()) {
                //不支持指纹功能
                showApprovalDialog();
            } else if (!biometricPromptManager.hasEnrolledFingerprints()) {
                //没有录入指纹
                showApprovalDialog();
            } else if (FingerprintUtils.checkFingerprintId()) {
                //指纹信息已变更
                showApprovalDialog(getString(R.string.fingerprint_has_changed));
            } else {
                //安卓6.0以上,且录入指纹,查询指纹状态
                queryFingerprintState();
            }
        } else {
            //非指纹方式,显示密码框
            showApprovalDialog();
        }
    }

    private String tag = "qlw_approval";

    /**
     * 移除密码框
     */
    public void dismissPasswordDialog() {
        if (passwordDialog != null) {
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
            // Cleared so the next showApprovalDialog builds a fresh dialog.
            passwordDialog = null;
        }
    }

    public void release() {
        // Dismissing does not need the activity, so clearing it first is harmless, and it stops
        // any later callbacks from opening dialogs.
        mActivity = null;
        dismissPasswordDialog();
    }

    public void setOnApprovalCallback(OnApprovalCallback onApprovalCallback) {
        this.onApprovalCallback = onApprovalCallback;
    }

    /**
     * 密码框显示
     *
     * @param title title
     */
    private void showApprovalDialog(String title) {
        if (mActivity == null) {
            return;
        }
        // Only one dialog is held at a time; a visible one is dismissed and replaced.
        if (passwordDialog != null) {
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
            passwordDialog = null;
        }
        passwordDialog = new PasswordDialog(mActivity);
        // An empty title, from the no-argument overload or a released activity, leaves the
        // dialog's default tips.
        if (!TextUtils.isEmpty(title)) {
            passwordDialog.setTips(title);
        }
        passwordDialog.setDialogListener(new PasswordDialog.DialogListener() {
            @Override
            public void onCancel() {
                if (onApprovalCallback != null) {
                    onApprovalCallback.onApprovalPasswordCancel();
                }
            }

            @Override
            public void onPromptClick(String pwd) {
                // The host is notified before the password is submitted to the server; both happen
                // on each confirm.
                if (onApprovalCallback != null) {
                    onApprovalCallback.onApprovalPasswordConfirm(pwd);
                }
                //调用密码上传
                checkApprovalPassWord(pwd);
            }
        });
        if (passwordDialog.getWindow() != null) {
            // Requests the soft keyboard as soon as the dialog opens.
            passwordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        passwordDialog.show();
    }

    /**
     * Implemented by the host to receive the result of either the fingerprint path or the password
     * path.
     */
    public interface OnApprovalCallback {

        void onApprovalPasswordCancel();

        void onApprovalPasswordConfirm(String password);

        void onFingerprintCancel();

        void onFingerprintError();

        void onFingerprintSuccess();
    }

    /**
     * Set by onUsePassword and cleared by the next onError.
     */
    private boolean isApprovalPassword;
}
