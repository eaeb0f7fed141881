// Stand-in for the SmartVUS ultrasound kit's turned label (the probe's WiFi name), not served by any registry.
package com.mimero.smartvusactivitykit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One line of text drawn turned by an angle about the view's centre and shifted along x, so a
 * landscape layout can show it sideways.
 */
public class RotateTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int rotateAngle;
    private int coordinateX;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** The size in pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    public void setmCoordinateX(int coordinateX) {
        this.coordinateX = coordinateX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.save();
        canvas.rotate(rotateAngle, x, y);
        canvas.drawText(text, x + coordinateX, y - (paint.ascent() + paint.descent()) / 2, paint);
        canvas.restore();
    }
}
