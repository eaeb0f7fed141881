/*
 * Bottom-anchored password dialog for approvals. The constructor inflates the layout, finds its
 * views and wires the close, confirm and forget-password controls to listener objects that read
 * the dialog's package-visible fields. Callers register a DialogListener to receive the typed
 * password or a cancel. They can also set a tips line, which becomes a fingerprint link when it
 * starts with the fingerprint-open text.
 */
package com.dorravex.OAConnect.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.util.SpannableStringUtils;
import com.solvotro.yangyiniu.R;

public class PasswordDialog extends Dialog {
    public PasswordDialog(@NonNull Context context) {
        // The theme comes from a static helper because no instance method can run before the super
        // constructor returns.
        super(context, resolveThemeId(context));
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Full width and content height, pinned to the bottom edge of the window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_approval_agreement, null);
        closeLayout = (RelativeLayout) view.findViewById(R.id.rl_close);
        passwordEdit = view.findViewById(R.id.et_password);
        tipsText = view.findViewById(R.id.tv_tips);
        promptText = view.findViewById(R.id.tv_prompt);
        forgetPasswordText = view.findViewById(R.id.tv_forget_password);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding comes last because bindListeners dereferences the views found above.
        bindListeners();
    }

    /**
     * Package-visible so that FingerprintLinkSpan can start activities and resolve colors through
     * it.
     */
    Context context;

    private RelativeLayout closeLayout;
    /**
     * Package-visible so that PromptConfirmClickListener can read the typed password.
     */
    EditText passwordEdit;
    private TextView tipsText;
    private TextView promptText;
    private TextView forgetPasswordText;

    public interface DialogListener {
        void onCancel();
        void onPromptClick(String password);
    }

    /**
     * May be null; each click listener checks it before calling back.
     */
    DialogListener listener;

    public void setDialogListener(DialogListener listener){
        this.listener = listener;
    }

    /**
     * A null or empty argument hides the tips line. Text that starts with the fingerprint-open
     * string is replaced by a link span followed by the gray fingerprint-use text, so anything
     * after that prefix is not shown. Any other text is shown as is.
     */
    public void setTips(String tips){
        if (this.tipsText == null){
            return;
        }
        if (TextUtils.isEmpty(tips)){
            this.tipsText.setVisibility(View.GONE);
        }else{
            this.tipsText.setVisibility(View.VISIBLE);
            if (tips.startsWith(context.getString(R.string.fingerprint_open))){
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                this.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
                this.tipsText.setText(SpannableStringUtils.getBuilder(context.getString(R.string.fingerprint_open), context)
                        .setClickSpan(new FingerprintLinkSpan(PasswordDialog.this))
                        .append(context.getString(R.string.fingerprint_use_easy))
                        .setForegroundColor(ContextCompat.getColor(context, R.color.cl_gray2))
                        .create());
            }else{
                this.tipsText.setText(tips);
            }
        }
    }


    /**
     * Reads biometricPromptDialogTheme from the context's theme and falls back to
     * Theme_BiometricPromptDialog when the attribute is unset. The TypedArray is recycled after
     * the read.
     */
    private static int resolveThemeId(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                new int[]{R.attr.biometricPromptDialogTheme});
        int resId = styledAttributes.getResourceId(0, R.style.Theme_BiometricPromptDialog);
        styledAttributes.recycle();

        return resId;
    }

    private void bindListeners(){
        this.closeLayout.setOnClickListener(new CancelClickListener(PasswordDialog.this));
        promptText.setOnClickListener(new PromptConfirmClickListener(PasswordDialog.this));
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(PasswordDialog.this));
    }


}
