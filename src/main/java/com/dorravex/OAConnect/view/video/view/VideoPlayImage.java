/*
 * Shows a centre-cropped cover loaded through ImageLoader, then paints a translucent dark circle
 * with a white play triangle over its centre on every draw.
 */
package com.dorravex.OAConnect.view.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvotro.base.image.ImageLoader;

/**
 * The cover picture of a video message with a play sign drawn over it.
 */
public class VideoPlayImage extends AppCompatImageView {

    /**
     * Paint and path are kept as fields so each draw reuses them instead of allocating.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    public VideoPlayImage(Context context) {
        this(context, null);
    }

    public VideoPlayImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Loads the cover from its URL (or local path). */
    public void setPlayBackImage(String url) {
        ImageLoader.loadDefault(url, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is a sixth of the shorter side; a 300 by 200 px view gives about 33 px.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        paint.setColor(Color.parseColor("#88000000"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        triangle.reset();
        // The triangle is r tall and points right, running from r/3 left of the centre to r/2
        // right of it.
        triangle.moveTo(cx - r / 3, cy - r / 2);
        triangle.lineTo(cx - r / 3, cy + r / 2);
        triangle.lineTo(cx + r / 2, cy);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }
}
