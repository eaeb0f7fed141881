/*
 * Unit conversions between dp, sp and pixels, plus screen and navigation bar sizes, all read from
 * the application's display metrics.
 */
package com.solvotro.base.util;

import android.content.res.Resources;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 屏幕工具类
 */

public class ScreenUtil {

	/**
	 * dp转为px
	 * @return int
	 */
	public static int dp2px(float dp) {
		final float scale = AppContext.getApplication().getResources()
				.getDisplayMetrics().density;
		// Adds 0.5 before truncating to round: 10 dp at a density of 2.75 is 27.5 plus 0.5, giving
		// 28 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * px转为dp
	 * @return int
	 */
	public static int px2dp(float px) {
		final float scale = AppContext.getApplication().getResources()
				.getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * px转化为sp
	 * @return int
	 */
	public static int px2sp(float px) {
		final float fontScale = AppContext.getApplication().getResources()
				.getDisplayMetrics().scaledDensity;
		// Truncates without rounding, unlike dp2px and px2dp.
		return (int) (px / fontScale);
	}


	public static int sp2px(float spValue) {
		// The result of applyDimension is truncated toward zero.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue, AppContext.getApplication().getResources().getDisplayMetrics());
	}


	/**
	 * 获取屏幕高度
	 *
	 * @return int
	 */
	public static int getScreenHeight() {
		return AppContext.getApplication().getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @return int
	 */
	public static int getScreenWidth() {
		return AppContext.getApplication().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取导航栏高度
	 * @return int
	 */
	public static int getNavigationBarHeight() {

		Resources resources = AppContext.getApplication().getResources();
		// getIdentifier returns 0 when the platform defines no such dimension, which gives a
		// height of 0.
		int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
		//获取NavigationBar的高度
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	public static float measureTextWidth(String text,float textSize){
		TextPaint textPaint=new TextPaint();
		// textSize is treated as sp and converted to pixels before measuring.
		textPaint.setTextSize(sp2px(textSize));
		return textPaint.measureText(text);
	}
}
