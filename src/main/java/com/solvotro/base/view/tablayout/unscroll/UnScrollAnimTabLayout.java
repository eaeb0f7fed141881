/*
 * TabLayout whose constructors force fixed mode and fill gravity, so every tab gets an equal share
 * of the width and the strip never scrolls.
 */
package com.solvotro.base.view.tablayout.unscroll;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 固定标签的TabLayout：标签平分宽度，不横向滚动。
 */
public class UnScrollAnimTabLayout extends TabLayout {

    public UnScrollAnimTabLayout(Context context) {
        this(context, null);
    }

    public UnScrollAnimTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }
}
