/*
 * Draws an ImageSpan's drawable vertically centred on the line's text and reserves marginRight
 * extra pixels after it.
 */
package com.dorravex.OAConnect.view.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A small icon in a line of text, centred on the text and followed by a gap of marginRight px.
 */
public class IconSpan extends ImageSpan {

    private final int marginRight;

    public IconSpan(Drawable drawable, int marginRight) {
        super(drawable);
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The extra width makes the following text start marginRight px after the icon.
        return super.getSize(paint, text, start, end, fm) + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the icon on the text. Baseline 100 with ascent -28 and descent 8 puts the text's
        // middle at 90, so a drawable 20 tall is drawn from 80.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
