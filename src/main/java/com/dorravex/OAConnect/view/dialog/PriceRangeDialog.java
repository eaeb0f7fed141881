/*
 * Two number fields and a confirm text sit in a white vertical layout. setRange may prefill the
 * fields, and a tap on the confirm text hands both strings to the callback and closes the dialog.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.yangyiniu.R;

/**
 * 体重区间输入框：两个数字框（最小、最大）和确定按钮；确定时回调两端的值并关闭。
 */
public class PriceRangeDialog extends Dialog implements View.OnClickListener {

    public interface RangeSelectCallback {
        void onRangeSelected(String min, String max);
    }

    private final EditText minInput;
    private final EditText maxInput;
    private RangeSelectCallback listener;

    /**
     * Padding here is in raw pixels, not dp.
     */
    public PriceRangeDialog(Context context) {
        super(context, R.style.PhotoSelectDialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setPadding(40, 30, 40, 30);
        // The order of these calls sets the order on screen: minimum above maximum, with confirm
        // below them.
        minInput = addInput(context, content, "最小值");
        maxInput = addInput(context, content, "最大值");
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setPadding(0, 30, 0, 0);
        sure.setOnClickListener(this);
        content.addView(sure);
        setContentView(content);
    }

    private static EditText addInput(Context context, LinearLayout content, String hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        // TYPE_CLASS_NUMBER without flags offers digits only, with no sign or decimal point.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(input);
        return input;
    }

    /** 预填两端的值。 */
    public void setRange(String min, String max) {
        minInput.setText(min);
        maxInput.setText(max);
    }

    public void setListener(RangeSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Values go out as typed, so either can be empty and min may exceed max; any check is
            // left to the callback.
            listener.onRangeSelected(minInput.getText().toString(), maxInput.getText().toString());
        }
        // Closes whether or not a listener is set.
        dismiss();
    }
}
