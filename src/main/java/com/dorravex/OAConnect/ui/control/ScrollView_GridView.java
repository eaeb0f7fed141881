/*
 * Makes the grid measure its height with an AT_MOST limit far beyond any screen, so it lays out
 * every row at full height and an enclosing ScrollView does the scrolling.
 */
package com.dorravex.OAConnect.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows at full height, for use inside a ScrollView.
 */
public class ScrollView_GridView extends GridView {

    public ScrollView_GridView(Context context) {
        super(context);
    }

    public ScrollView_GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView_GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec. A larger value would
        // spill into the two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
