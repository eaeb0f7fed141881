/*
 * Only the left compound drawable is taken into account. When it is present, the whole drawing is
 * shifted sideways so the drawable, its padding and the text sit centred as one block.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text whose left drawable and text are drawn together in the middle of the view.
 */
public class DrawableVerticalCenterTextView extends AppCompatTextView {

    public DrawableVerticalCenterTextView(Context context) {
        super(context);
    }

    public DrawableVerticalCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableVerticalCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // The text is measured as a single line.
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // Padding is subtracted because the drawing already starts at paddingLeft. For
            // example, a width of 300 with text 100, icon 24 and padding 8 gives a body of 132, so
            // the shift is 84 minus paddingLeft.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }
}
