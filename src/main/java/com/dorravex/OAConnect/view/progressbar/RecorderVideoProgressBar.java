/*
 * Draws a record-button style circle: a white filled dot inside a semi-transparent white ring.
 * While animating, it adds a coloured arc that sweeps clockwise from the top in proportion to
 * progress over maxProgress. startAnimation enlarges the ring, resets progress and posts
 * progressRunnable after 100 ms. setProgress moves the arc, and complete returns the ring to its
 * idle size and stops drawing the arc.
 */
package com.dorravex.OAConnect.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

public class RecorderVideoProgressBar extends View {
    private Paint paint;
    public Handler handler;
    public String tag="RecorderVideoProgress";
    public Context context;
    public int strokeWidth;//圈的宽度
    public int progressStrokeWidth;//进度条的宽度
    /**
     * radius is subtracted from the half-height in onDraw, so a larger value shrinks both circles.
     */
    public int radius;

    public int state=0;//默认无状态
    public int stateAnimating=1;//进度条动画状态
    public int stateDone=2;//进度条动画结束状态

    public int maxProgress=100;
    /**
     * progress uses the same unit as maxProgress, which startAnimation sets to its period
     * argument; neither is clamped, so progress above maxProgress gives a sweep past 360 degrees.
     */
    public int progress=0;

    public RecorderVideoProgressBar(Context context) {
        super(context,null);
        init(context);
    }

    public RecorderVideoProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context);
    }

    public RecorderVideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        initPaint();
        // The handler is bound to the looper of the thread that constructs the view;
        // startAnimation posts progressRunnable on it.
        handler=new Handler();
        radius=DeviceUtil.dp2px(20f);
        strokeWidth=DeviceUtil.dp2px(8f);
        progressStrokeWidth=DeviceUtil.dp2px(5f);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cy = getHeight() / 2;
        int cx = getWidth() / 2;
        // Example in pixels: a 300 px tall view with strokeWidth 24 and radius 60 gives cy 150,
        // ringRadius 150-12-60 = 78 and dotRadius 78-12 = 66, so the fill ends exactly where the
        // ring's stroke begins.
        int ringRadius=cy-strokeWidth/2-radius;//外环半径
        int dotRadius=ringRadius-strokeWidth/2;// 同心园半径

        //先画内部白色同心外的区域
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.white));
        // setColor replaces the alpha as well, so the alpha is set after each colour change.
        paint.setAlpha(0xFF);
        canvas.drawCircle(cx, cy, dotRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The ring keeps the white colour from the fill and only drops to alpha 0xB2, about 70
        // percent opacity.
        paint.setAlpha(0xB2);
        canvas.drawCircle(cx, cy, ringRadius, paint);
        Log.i(tag,"---onDraw--mProgress:"+progress+"--animState:"+state);
        if(state==stateAnimating){
            paint.setStrokeWidth(progressStrokeWidth);
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.service_map_theme));
            paint.setAlpha(0xB2);
            // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise by
            // progress/maxProgress of a full turn, e.g. 2500 of 10000 gives 90 degrees; the bounds
            // are inset by half the stroke so the line stays inside the view.
            canvas.drawArc(new RectF(progressStrokeWidth/2, progressStrokeWidth/2, getWidth()-progressStrokeWidth/2, getHeight() -progressStrokeWidth/2), -90, ((float)progress/maxProgress)*360, false, paint);
        }
    }
    public void complete(){
        // Leaving the animating state stops the arc from being drawn on the next frame, and the
        // idle ring sizes from init come back.
        state=stateDone;
        radius=DeviceUtil.dp2px(20f);
        strokeWidth=DeviceUtil.dp2px(8f);
        invalidate();
    }
    public void setProgress(int progress){
        this.progress=progress;
        LogUtils.info(tag+"---setProgress--mProgress:"+this.progress);
        invalidate();
    }
    public void startAnimation(int period){
        state=stateAnimating;
        maxProgress=period;
        radius=0;
        strokeWidth=37;
        // With radius 0, ringRadius becomes cy minus half this stroke, so the ring's outer edge
        // reaches the view's top and bottom.
        strokeWidth=DeviceUtil.dp2px(37f);
        progress=0;
        // The view redraws at once with an empty arc, because progress has just been reset to 0.
        handler.postDelayed(progressRunnable,100);
        invalidate();
    }

    Runnable progressRunnable=new ProgressRunnable(this);
}
