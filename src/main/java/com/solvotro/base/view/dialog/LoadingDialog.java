/*
 * Builds its content in code on the first onCreate: a spinner over an optional message, on a
 * rounded, mostly opaque black panel inside a transparent window. The caller chooses whether the
 * back key may close it; touches outside never do.
 */
package com.solvotro.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈与提示文字，cancelable决定返回键能否关闭。
 */
public class LoadingDialog extends Dialog {

    private final String message;

    private TextView messageView;

    public LoadingDialog(Context context, boolean cancelable) {
        this(context, cancelable, null);
    }

    public LoadingDialog(Context context, boolean cancelable, String message) {
        super(context);
        this.message = message;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        int padding = dp(16);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80 percent opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(getContext()));
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, dp(8), 0, 0);
        // With no message the text view is hidden rather than left empty, so the spinner alone
        // stays centred.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(TextView.GONE);
        } else {
            messageView.setText(message);
        }
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // Removes the default dialog frame so only the rounded panel shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private int dp(float value) {
        // The result is truncated: 16dp at density 1.5 is 24 pixels, and 8dp at 2.75 is 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
