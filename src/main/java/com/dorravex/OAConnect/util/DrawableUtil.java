/*
 * Builds state-dependent drawables, text color lists and rounded, stroked shapes in code and
 * applies them straight to the given view. Each helper creates a fresh drawable per call and
 * shares no state. setSelectorBitmap alone reads resources from the application-wide context.
 */
package com.dorravex.OAConnect.util;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dorravex.OAConnect.ui.GlobalApplication;

public class DrawableUtil {
    /**
     * 设置颜色选择
     */
    public static void setPressColor(View view, int normalColor, int selectColor) {
        // StateListDrawable uses the first state set that matches. The pressed entry is added
        // first, and the negated attribute marks the not-pressed case.
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable selectedDrawable = new ColorDrawable(selectColor);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);

        ColorDrawable unSelectedDrawable = new ColorDrawable(normalColor);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, unSelectedDrawable);

        view.setBackground(stateListDrawable);
    }

    /**
     * 设置文字颜色选择器
     *
     * @param textView      TextView
     * @param drawable      默认颜色
     * @param selectedColor 选中颜色
     */
    public static void setSelectorColor(TextView textView, int drawable, int selectedColor) {
        // ColorStateList also takes the first matching row. Selected and enabled gives
        // selectedColor, enabled gives the default color, and the empty row matches everything
        // else. A selected but disabled view therefore shows the default color.
        int[] colors = new int[]{selectedColor, drawable, drawable};
        int[][] states = new int[3][];

        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        textView.setTextColor(colorList);
    }

    /***
     * 说明：设置选择器
     *
     * @param imageView  ImageView
     * @param nomalBmp   默认图片
     * @param pressedBmp 选中图片
     */
    public static void setSelectorDrawable(ImageView imageView, Drawable nomalBmp, Drawable pressedBmp) {
        StateListDrawable sld = new StateListDrawable();

        // Despite the parameter name, the second image is keyed to the selected state, not
        // pressed. It shows once setSelected(true) is called on the ImageView.
        sld.addState(new int[]{android.R.attr.state_selected}, pressedBmp);
        sld.addState(new int[]{-android.R.attr.state_selected}, nomalBmp);
        imageView.setImageDrawable(sld);
    }

    /**
     * 说明：设置选择器
     *
     * @param imageView  ImageView
     * @param nomalBmp   默认图片
     * @param pressedBmp 选中图片
     */
    public static void setSelectorBitmap(ImageView imageView, Bitmap nomalBmp, Bitmap pressedBmp) {
        StateListDrawable sld = new StateListDrawable();
        // Wrapping with the application's Resources gives the bitmaps that context's display
        // density.
        Drawable nomal = new BitmapDrawable(GlobalApplication.globalContext.getResources(), nomalBmp);
        Drawable press = new BitmapDrawable(GlobalApplication.globalContext.getResources(), pressedBmp);
        sld.addState(new int[]{android.R.attr.state_selected}, press);
        sld.addState(new int[]{-android.R.attr.state_selected}, nomal);
        imageView.setImageDrawable(sld);
    }

    /***
     * 说明：设置样式背景
     *
     * @param view             View
     * @param pressedColorStr  边框颜色
     * @param nomalColorStr    背景颜色
     */
    public static void setShapeDrawable(View view, String pressedColorStr, String nomalColorStr) {
        // Color.parseColor accepts forms such as "#RRGGBB" or known color names. Any other string
        // throws IllegalArgumentException before the view is touched.
        int pressedColor = Color.parseColor(pressedColorStr);
        int nomalColor = Color.parseColor(nomalColorStr);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(nomalColor);//设置背景颜色
        // The radius, stroke width and padding values here are raw pixels, not dp, so they look
        // smaller on denser screens.
        drawable.setCornerRadius(5);//设置边角弧度
        drawable.setStroke(1, pressedColor);//设置边框
        // setPadding replaces any padding the view already had, including padding from XML.
        view.setPadding(5, 2, 5, 2);
        view.setBackground(drawable);
    }

    /***
     * 说明：设置样式背景
     *
     * @param view        View
     * @param corner      边角弧度
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框颜色
     * @param innerColor  背景内部颜色
     */
    public static void setViewShapeDrawable(View view, float corner, int strokeWidth, int strokeColor, int innerColor) {
        // The corner radius and stroke width are in pixels; the fill and stroke colors are ARGB
        // ints.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(innerColor);//设置背景颜色
        drawable.setCornerRadius(corner);//设置边角弧度
        drawable.setStroke(strokeWidth, strokeColor);//设置边框
        view.setBackground(drawable);
    }

    public static void setViewShapeDrawable(View view, float corner, int innerColor) {
        // Same as the overload above but with no border, only a filled rounded rectangle.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(innerColor);//设置背景颜色
        drawable.setCornerRadius(corner);//设置边角弧度
        view.setBackground(drawable);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The tint is set on the wrapped drawable, so callers must use the returned drawable for
        // the tint to show.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
