/*
 * Converts dp to pixels with the Application's display density, truncating the result: 10dp at
 * density 2.75 gives 27.
 */
package com.solvotro.base.util;

import android.util.TypedValue;

/**
 * 系统相关工具
 */
public class SystemUtil {

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppContext.getApplication().getResources().getDisplayMetrics());
    }
}
