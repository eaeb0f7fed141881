/*
 * The setters change the frame's geometry and ask for a redraw. frame() works out the rectangle
 * from the current size, and onDraw dims the area around it and strokes a border. getClipBitmap
 * redraws the view off screen with the frame turned off and cuts out the same rectangle, so the
 * cropped result matches what the user sees.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture under a crop frame of a fixed aspect ratio, centred, borderDistance pixels from
 * the left and right edges, with the outside dimmed; getClipBitmap returns what lies inside the
 * frame.
 */
public class ClipImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private int borderDistance;
    private int ratioWidth = 1;
    private int ratioHeight = 1;
    /**
     * While this is false, onDraw paints only the picture, so the shade and border stay out of the
     * clipped bitmap.
     */
    private boolean drawingFrame = true;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1);
        shadePaint.setColor(0x99000000);
    }

    public void setBorderDistance(int distance) {
        borderDistance = distance;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        invalidate();
    }

    /** The crop frame in view coordinates. */
    private Rect frame() {
        // For example, a view 1080 wide and 800 tall with borderDistance 60 and a 1:1 ratio first
        // gives 960x960. That height is clamped to 800 and the width becomes 800, which puts left
        // at 140 and top at 0.
        int width = getWidth() - 2 * borderDistance;
        int height = width * ratioHeight / ratioWidth;
        if (height > getHeight()) {
            height = getHeight();
            width = height * ratioWidth / ratioHeight;
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawingFrame || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect frame = frame();
        // Four strips above, below, left and right cover everything outside the frame without
        // overlapping, so the shade is never doubled.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }

    /** The part of the picture inside the frame, as shown; null before the view is laid out. */
    public Bitmap getClipBitmap() {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The flag is turned off only for this draw and set back right after, so the screen keeps
        // its frame.
        drawingFrame = false;
        draw(new Canvas(whole));
        drawingFrame = true;
        Rect frame = frame();
        return Bitmap.createBitmap(whole, frame.left, frame.top, frame.width(), frame.height());
    }
}
