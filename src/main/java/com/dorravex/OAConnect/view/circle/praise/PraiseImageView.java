/*
 * Custom view that draws a bitmap from its top-left corner, optionally clipped to a circle centred
 * at (halfHeight, halfHeight) with radius innerRadius. startPraise loads the praise bitmap, sets a
 * small radius and schedules PraiseAnimator. The animator shares bitmap, innerRadius, halfHeight,
 * praiseStep and the handler through package access, and it grows the circle until the whole image
 * shows. setImageResource shows a plain image with no clip.
 */
package com.dorravex.OAConnect.view.circle.praise;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvotro.yangyiniu.R;

public class PraiseImageView extends View {

    public Context context;

    Bitmap bitmap;

    private Paint paint;

    int halfHeight;

    int innerRadius;

    Handler handler;

    public PraiseImageView(Context context) {
        super(context);
        init(context);
    }

    public PraiseImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraiseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // halfHeight is refreshed on every draw and read by PraiseAnimator, so the animator's
        // stopping radius follows the current height.
        halfHeight = getHeight()/2;
        // A radius of zero, or of halfHeight or more, draws the bitmap unclipped; only radii in
        // between clip it to the circle.
        if (innerRadius > 0) {
            // 裁剪，在指定范围内进行绘制
            if (innerRadius < halfHeight) {
                Path path = new Path();
                path.addCircle(halfHeight, halfHeight, innerRadius, Path.Direction.CW);
                canvas.clipPath(path);
            }
        }

        if (null != bitmap) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    public void setImageResource(int resId) {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), resId);
        this.innerRadius = 0;
        this.invalidate();
    }

    public void init(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.paint = new Paint();
        this.paint.setAntiAlias(true); // 设置画笔的锯齿效果 true是去除
        this.paint.setStyle(Paint.Style.FILL); // 设置画笔样式
        this.paint.setColor(this.context.getResources().getColor(R.color.theme));
        this.innerRadius = 0;
    }

    int praiseStep = 0;

    public void startPraise() {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.circle_praise_yes);
        // With a height of 100 the circle starts at radius 10.
        this.innerRadius = getHeight()/10;
        this.invalidate();

        handler.postDelayed(animationTask, 100);
    }

    Runnable animationTask = new PraiseAnimator(this);
}
