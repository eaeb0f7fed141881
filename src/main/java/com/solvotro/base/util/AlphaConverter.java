/*
 * Turns a float opacity into the 0 to 255 integer scale, clamping first; 0.5 gives 128 after 127.5
 * is rounded.
 */
package com.solvotro.base.util;

/**
 * 透明度换算
 */
public class AlphaConverter {

    /**
     * 0到1的透明度换成Drawable.setAlpha用的0到255，超出范围的取边界值
     */
    public static int toByteAlpha(float alpha) {
        float clamped = Math.max(0f, Math.min(1f, alpha));
        return Math.round(clamped * 255);
    }
}
