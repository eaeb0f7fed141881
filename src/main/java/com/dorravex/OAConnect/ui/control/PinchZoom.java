/*
 * Shows a drawable through its own matrix. fitToView scales the picture to fit whole and centred,
 * and it runs again whenever the size or the drawable changes, so either one resets any zoom.
 * Pinching multiplies the scale field, which stays between 1 (the fitted size) and MAX_SCALE, and
 * checkBounds re-centres the picture or closes edge gaps after each change. trackTouch is the
 * per-event step: it feeds the pinch detector, keeps the press, move and multi-touch flags,
 * schedules the long-press runnable and, while zoomed, stops the parent pager from taking the
 * gesture. A double tap seen by gestureDetector calls fitToView.
 */
package com.dorravex.OAConnect.ui.control;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that fits the view and can be zoomed with two fingers (1x to MAX_SCALE), dragged
 * while zoomed and reset by a double tap; a tap clicks and a still press long-clicks.
 */
public class PinchZoom extends AppCompatImageView {

    static final float MAX_SCALE = 4f;

    final Matrix matrix = new Matrix();
    final PointF lastPoint = new PointF();
    final PointF downPoint = new PointF();
    int mode;
    /**
     * Zoom relative to the fitted size, not the matrix's absolute scale. 1 means fitted, and
     * fitToView sets it back to 1.
     */
    float scale = 1f;
    /**
     * Top-left of the displayed picture in view pixels, as last settled by checkBounds.
     */
    float contentLeft;
    float contentTop;
    /**
     * Size of the picture at scale 1, set by fitToView.
     */
    float contentWidth;
    float contentHeight;
    boolean pressed;
    boolean moved;
    boolean multiTouch;
    boolean longPressed;
    final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Runnable longPressRunnable = new PinchZoomLongPressRunnable(this);
    private final int touchSlop;
    // The pager holding this view: it may not swipe pages while the picture is zoomed in.
    private ViewPager viewPager;

    public PinchZoom(Context context) {
        this(context, null);
    }

    public PinchZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw with the image matrix instead of fitting the picture itself.
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // Only the allowed part of the change is applied. At scale 3.5 a factor of 1.5
                // would give 5.25, so the target is capped at 4 and the applied factor becomes 4 /
                // 3.5, about 1.14.
                factor = target / scale;
                scale = target;
                // Scaling about the pinch focus keeps the point between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitToView();
                return true;
            }
        });
        setOnTouchListener(new PinchZoomTouchListener(this));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** Keeps the press state for click and long press, and feeds the pinch detector. */
    static void trackTouch(PinchZoom view, MotionEvent event) {
        if (view.viewPager != null) {
            // While zoomed the pager may not intercept, so a drag pans the picture. At scale 1 the
            // pager can swipe pages again.
            view.viewPager.requestDisallowInterceptTouchEvent(view.scale > 1f);
        }
        // Fed before the switch on every event, so the detector sees every pointer change.
        view.scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.pressed = true;
                view.moved = false;
                view.multiTouch = false;
                view.longPressed = false;
                // Runs if the press is still held after the long-press timeout. ACTION_UP and
                // ACTION_CANCEL remove it.
                view.postDelayed(view.longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                view.multiTouch = true;
                view.mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move past the touch slop on either axis, measured from downPoint, marks the
                // gesture as moved.
                if (Math.abs(event.getX() - view.downPoint.x) > view.touchSlop
                        || Math.abs(event.getY() - view.downPoint.y) > view.touchSlop) {
                    view.moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.pressed = false;
                view.removeCallbacks(view.longPressRunnable);
                break;
            default:
                break;
        }
    }

    /** The part of a drag that may be applied: none while the picture fits in the view. */
    float clamp(float delta, float contentPosition, float scaledSize) {
        // Drags are dropped entirely at scale 1, where the picture already fits.
        return scale > 1f ? delta : 0f;
    }

    /** Centres the picture where it is smaller than the view, and closes gaps at the edges. */
    void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable's bounds mapped through the matrix give where the picture is drawn now.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // A picture that fits is centred: a 1000 px view with an 800 px picture at left 50
            // gets dx 50, which moves its left edge to 100.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // A picture wider than the view is pulled flush to the edge that shows a gap. Width
            // 2000 at left 30 gets dx -30.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        // Records the settled position after the shift.
        contentLeft = rect.left + dx;
        contentTop = rect.top + dy;
    }

    private void fitToView() {
        Drawable drawable = getDrawable();
        // Before the first layout the view has no size, and onSizeChanged fits the picture once it
        // does.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio keeps the whole picture visible. A 2000x1000 picture in a 1080x1920
        // view gets 0.54, so it shows at 1080x540 and checkBounds centres it 690 px down.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        contentWidth = drawable.getIntrinsicWidth() * fit;
        contentHeight = drawable.getIntrinsicHeight() * fit;
        scale = 1f;
        // Reset first so the fit replaces any earlier zoom or pan instead of adding to it.
        matrix.reset();
        matrix.postScale(fit, fit);
        checkBounds();
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the picture, which also discards the current zoom.
        fitToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture always starts fitted at scale 1.
        fitToView();
    }
}
