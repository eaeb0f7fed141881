/*
 * Builds a StateListDrawable of 4dp-rounded shapes from one base color. The disabled color keeps
 * the RGB with alpha forced to 0x80, about half opacity. The pressed color scales each RGB channel
 * by 0.8.
 */
package com.solvotro.base.view.button.statebutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 按状态显示背景色的按钮：正常、按下（加深）与不可用（变淡）。
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置正常状态的背景色，按下与不可用状态的颜色由它推出
     */
    public void setNormalBackgroundColor(int color) {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so disabled is checked before pressed,
        // and the empty state set, which matches anything, must come last.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape((color & 0x00FFFFFF) | 0x80000000));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(darker(color)));
        background.addState(new int[]{}, shape(color));
        setBackground(background);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        return drawable;
    }

    private static int darker(int color) {
        // Each scaled channel is truncated and alpha is kept: 0xFF3366CC becomes 0xFF2851A3.
        int r = (int) (((color >> 16) & 0xFF) * 0.8f);
        int g = (int) (((color >> 8) & 0xFF) * 0.8f);
        int b = (int) ((color & 0xFF) * 0.8f);
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
