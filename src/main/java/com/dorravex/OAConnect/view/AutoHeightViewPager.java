/*
 * A ViewPager whose height comes from a value set by the caller, not from its pages. onMeasure
 * measures every child at the given width with no height limit, then fixes its own height to
 * exactly pageHeight before the normal ViewPager measuring runs.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {
    private int pageHeight;

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i;
        for(i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        // pageHeight stays 0 until setHeight is called, so the pager measures 0 pixels tall before
        // then.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.pageHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeight(int height) {
        this.pageHeight = height;
    }
}
