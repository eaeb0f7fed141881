/*
 * A dialog whose whole content is one padded TextView; tapping the text or anywhere outside it
 * closes the dialog.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 竞价时间提示：显示提示文字，点一下关闭。
 */
public class AuctionTipDialog extends Dialog implements View.OnClickListener {
    private final TextView tipText;

    public AuctionTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        tipText = new TextView(context);
        tipText.setBackgroundColor(0xFFFFFFFF);
        tipText.setTextColor(0xFF333333);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        tipText.setPadding(40, 40, 40, 40);
        tipText.setOnClickListener(this);
        setContentView(tipText);
        // Outside taps close the dialog as well as taps on the text.
        setCanceledOnTouchOutside(true);
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
