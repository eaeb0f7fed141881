/*
 * Draws the scanning overlay over a camera preview, using the frame rectangles supplied by a
 * CameraManager. While scanning, it shades the area outside the frame with maskColor and draws
 * green L-shaped corner marks and two lines of hint text under the frame. It also draws a
 * scan-line drawable that moves 5 px down the frame on each draw and then starts again at the top.
 * After setResultBitmap, it shades the outside with resultColor and draws the bitmap inside the
 * frame instead. setCameraManager must be called first, because onDraw draws nothing until the
 * manager and both of its rects are available.
 */
package com.dorravex.OAConnect.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.scanner.lib.qrcode.camera.CameraManager;

import com.google.zxing.ResultPoint;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {

    /**
     * Eight alpha steps that alphaIndex walks through one step per draw, wrapping from 64 back to
     * 0.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192,
            128, 64};
    private static final long ANIMATION_DELAY = 80L;
    /**
     * Once the list grows past this size, addResultPoint trims it down to the newest half.
     */
    private static final int MAX_RESULT_POINTS = 20;
    private static final int MASK_ALPHA = 0xa0;// 透明值范围0-255
    private static final int TEXT_OFFSET_DP = 30;// 提示文字距离扫描框的距离
    private static final int TEXT_SIZE_DP = 16;// 文字大小
    /**
     * Static, so every constructor call overwrites it and all instances share the value; it
     * converts the dp constants to pixels.
     */
    private static float density;
    private int maskColor;
    private int resultColor;
    private List<ResultPoint> resultPoints;
    /**
     * Distance in px of the scan line's centre below frame.top; it grows by 5 per draw and resets
     * to 0 once it reaches the frame height.
     */
    private int scanLineOffset = 0;
    private int alphaIndex; // 扫描样式index
    private Drawable scanLineDrawable;
    private GradientDrawable scannerGradient;
    private Rect scanLineRect;
    private CameraManager cameraManager;
    /**
     * A single Paint is reused for every shape in onDraw, so each step sets the colour, alpha and
     * text settings it needs before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap resultBitmap;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        density = context.getResources().getDisplayMetrics().density;
        scanLineRect = new Rect();
        int startColor = getResources().getColor(R.color.lightgreen);
        int centerColor = getResources().getColor(R.color.green);
        int endColor = getResources().getColor(R.color.lightgreen);
        scanLineDrawable = getResources().getDrawable(R.drawable.zx_code_line);
        // A left-to-right gradient with five stops, light at both ends and full green only at the
        // centre stop.
        scannerGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, startColor, centerColor, endColor, endColor});
        alphaIndex = 0;
        // Initial capacity only; the list grows until addResultPoint trims it.
        resultPoints = new ArrayList<>(5);
    }

    /**
     * The field is cleared before the bitmap is recycled, so a later onDraw never draws a recycled
     * bitmap; invalidate then brings back the scanning overlay.
     */
    public void recycleResultBitmap() {
        Bitmap localBitmap = resultBitmap;
        resultBitmap = null;
        if (localBitmap != null) {
            localBitmap.recycle();
        }
        invalidate();
    }

    /**
     * Detaches both drawables' callbacks from any owner; call it when the view is being discarded.
     */
    public void releaseDrawables() {
        if (null != scannerGradient) {
            scannerGradient.setCallback(null);
        }

        if (null != scanLineDrawable) {
            scanLineDrawable.setCallback(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        // Both rects are required, and onDraw simply skips drawing while either one is null.
        Rect frame = cameraManager.getFrameRect();
        Rect previewFrame = cameraManager.getPreviewFrameRect();
        if (frame == null || previewFrame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The result colour replaces the mask colour once a result bitmap is set.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);// 灰色半透明遮罩
        // 画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面
        // 扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
        canvas.drawRect(0, 0, width, frame.top, paint);// 左上右
        // The side strips span only frame.top to frame.bottom, so they fill the gaps between the
        // top and bottom bands without overlapping them.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);// 左中
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (resultBitmap != null) {
            // setAlpha is called after setColor so the bitmap is drawn at 0xa0 (160 of 255)
            // opacity.
            paint.setAlpha(MASK_ALPHA);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            //四个边角
            paint.setColor(getResources().getColor(R.color.green));
            //左上
            canvas.drawRect(frame.left, frame.top, frame.left + 15, frame.top + 5, paint);
            // Each corner is an L made of a 15×5 bar and a 5×15 bar, in raw pixels that do not
            // scale with density.
            canvas.drawRect(frame.left, frame.top, frame.left + 5, frame.top + 15, paint);
            //右上
            canvas.drawRect(frame.right - 15, frame.top, frame.right, frame.top + 5, paint);
            canvas.drawRect(frame.right - 5, frame.top, frame.right, frame.top + 15, paint);
            //左下
            canvas.drawRect(frame.left, frame.bottom - 5, frame.left + 15, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - 15, frame.left + 5, frame.bottom, paint);
            //右下
            canvas.drawRect(frame.right - 15, frame.bottom - 5, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 5, frame.bottom - 15, frame.right, frame.bottom, paint);
            paint.setColor(getResources().getColor(R.color.green));
            // 扫描线的透明度
            paint.setAlpha(SCANNER_ALPHA[alphaIndex]);
            // Advances the alpha step, for example index 7 wraps to 0.
            alphaIndex = (alphaIndex + 1) % SCANNER_ALPHA.length;

            paint.setColor(getResources().getColor(R.color.green));
            // Converts dp to px, for example 16 dp × density 3 gives 48 px text.
            paint.setTextSize(TEXT_SIZE_DP * density);
            paint.setAlpha(0xFF);
            paint.setTypeface(Typeface.create("System", Typeface.NORMAL));// 设置字体
            paint.setTextAlign(Paint.Align.CENTER);
            int middle = width / 2;
            // The first baseline sits 30 dp below the frame and the second one text size lower; at
            // density 2 that is 60 px and 92 px below frame.bottom.
            canvas.drawText("将朋友/群/服务二维码放入框中，即可自动扫", middle, frame.bottom + TEXT_OFFSET_DP * density, paint);
            canvas.drawText("描，“加好友”、 “加群”、 “关注服务”样样都行!", middle, frame.bottom + TEXT_OFFSET_DP * density + TEXT_SIZE_DP * density, paint);
            scanLineOffset += 1 * 5;
            // For a 600 px tall frame, offsets 5 to 595 are drawn; at 600 the offset resets to 0
            // and no line is drawn on that pass.
            if (scanLineOffset < frame.bottom - frame.top) {
                // The bounds are 12 px tall, centred on the offset, and extend 6 px past each side
                // of the frame.
                scanLineRect.set(frame.left - 6, frame.top + scanLineOffset - 6,
                        frame.right + 6, frame.top + scanLineOffset + 6);
                scanLineDrawable.setBounds(scanLineRect);
                scanLineDrawable.draw(canvas);
                // Requests a full redraw right away, so the line advances on every frame rather
                // than only on the delayed frame-area repaint.
                invalidate();
            } else {
                scanLineOffset = 0;
            }
            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Does not invalidate the view; drawing starts on the next redraw after this is set.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * The lock is on the list itself, so concurrent callers are serialized while adding and
     * trimming.
     */
    public void addResultPoint(ResultPoint point) {
        List<ResultPoint> points = resultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }

        }
    }

    public void setResultBitmap(Bitmap barcode) {
        // Passing null returns the view to the scanning overlay on the next draw.
        resultBitmap = barcode;
        invalidate();
    }
}
