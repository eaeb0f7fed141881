/*
 * Modal dialog that shows either the platform privacy policy text (type 1) or the registration
 * agreement (any other type). The text is built from string-resource segments with colors,
 * underline and bold, plus tappable links that open web pages through WebViewUtil. The layout is
 * inflated in the constructor and bound in onCreate, where the window is also sized and made
 * non-cancelable. Both buttons dismiss and then call the matching AgreementListener method. Their
 * listeners read the listener field at click time, so setListener may be called any time before a
 * tap.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.util.SpannableStringUtils;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class AgreementDialog extends BaseDialog {
    /**
     * Package-private so the button listeners and link spans can reach the listener, and the spans
     * can reach the context for their color.
     */
    AgreementListener listener;
    Context context;
    private TextView contentView;
    private TextView titleView;
    private Button cancelButton;
    private Button confirmButton;
    private int type;

    public AgreementDialog(Context context, int type) {
        super(context, R.style.dialog_common_transparent);
        this.context = context;
        this.type = type;
        view = inflater.inflate(R.layout.agreement_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width comes from the current activity's display, not from the context passed in: 85%
        // of a 1080 px screen is 918 px.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        AppContext.getConfig().getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double width = dm.widthPixels;
        p.width = (int) (width * 0.85);
        getWindow().setAttributes(p);
        // With both disabled, neither back nor an outside tap closes the dialog, so the user has
        // to choose one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    /**
     * Segments 1 to 7 are colored or underlined text. Segment 8 carries the user-agreement span,
     * and segment 9, put on its own line, carries the privacy span. Segments 8 and 9 get no color
     * call, so their color comes from the spans' updateDrawState.
     */
    private SpannableStringBuilder buildRegisterAgreement(ClickableSpan agreementSpan, ClickableSpan privacySpan) {
        return SpannableStringUtils
                .getBuilder(getStringById(R.string.agreement_part1), context).setForegroundColor(ContextCompat.getColor(mContext, R.color.meInfoColor))
                .append(getStringById(R.string.agreement_part2)).setForegroundColor(ContextCompat.getColor(mContext, R.color.black_common)).setUnderline()
                .append(getStringById(R.string.agreement_part3)).setForegroundColor(ContextCompat.getColor(mContext, R.color.black_common)).setUnderline()
                .append(getStringById(R.string.agreement_part4)).setForegroundColor(ContextCompat.getColor(mContext, R.color.black_common)).setUnderline()
                .append(getStringById(R.string.agreement_part5)).setForegroundColor(ContextCompat.getColor(mContext, R.color.meInfoColor))
                .append(getStringById(R.string.agreement_part6)).setForegroundColor(ContextCompat.getColor(mContext, R.color.meInfoColor))
                .append(getStringById(R.string.agreement_part7)).setForegroundColor(ContextCompat.getColor(mContext, R.color.meInfoColor))
                .append(getStringById(R.string.agreement_part8)).setUnderline().setClickSpan(agreementSpan)
                .append("\n").append(getStringById(R.string.agreement_part9)).setUnderline().setClickSpan(privacySpan)
                .create();
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    private void bindViews() {
        contentView = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        titleView = view.findViewById(R.id.tvTitle);
        cancelButton.setOnClickListener(new AgreementCancelListener(this));
        confirmButton.setOnClickListener(new AgreementConfirmListener(this));
        ClickableSpan unionSpan = new UserAgreementSpan(this);
        ClickableSpan privacySpan = new PrivacyPolicySpan(this);
        titleView.setText(type == 1 ? "平台隐私权政策" : "注册协议");
        // LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(type == 1 ? buildPrivacyPolicy(unionSpan, privacySpan) : buildRegisterAgreement(unionSpan, privacySpan));
    }

    /**
     * The single link reuses the agreement_part9 resource with the privacy span, the same closing
     * link the registration text has.
     */
    private SpannableStringBuilder buildPrivacyPolicy(ClickableSpan unionSpan, ClickableSpan privacySpan) {
        return SpannableStringUtils
                .getBuilder(getStringById(R.string.privacy_argeement_part1), context).setForegroundColor(ContextCompat.getColor(mContext, R.color.meInfoColor))
                .append(getStringById(R.string.privacy_argeement_part2)).setForegroundColor(ContextCompat.getColor(mContext, R.color.black_common)).setBold()
                .append(getStringById(R.string.privacy_argeement_part3)).setForegroundColor(ContextCompat.getColor(mContext, R.color.black_common))
                .append(getStringById(R.string.privacy_argeement_part4)).setForegroundColor(ContextCompat.getColor(mContext, R.color.meInfoColor))
                .append(getStringById(R.string.privacy_argeement_part5)).setForegroundColor(ContextCompat.getColor(mContext, R.color.meInfoColor))
                .append(getStringById(R.string.agreement_part9)).setUnderline().setClickSpan(privacySpan)
                .create();
    }

    /**
     * Called by both link spans; hands the address and the dialog's mContext to
     * WebViewUtil.toWebViewActivity.
     */
    void openWebPage(String url) {
        WebViewUtil.toWebViewActivity(url, mContext);
    }

    private String getStringById(int id) {
        return context.getString(id);
    }


    public interface AgreementListener {
        void onConfirm();

        void onCancel();
    }
}
