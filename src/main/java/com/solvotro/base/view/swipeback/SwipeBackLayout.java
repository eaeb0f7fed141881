/*
 * Lets the user drag an activity's content right from the left edge and finishes the activity once
 * the content is fully off screen. attachToActivity must run after the content view exists: it
 * moves the decor view's first child into this layout and puts this layout into the decor. During
 * a drag, the callback stores the offset in contentLeft, and onLayout reuses it so a relayout
 * keeps the page where the finger left it. On release the helper settles the page at 0 or at full
 * width, and computeScroll drives that animation frame by frame.
 */
package com.solvotro.base.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 滑动返回布局：从屏幕边缘拖动页面，拖过三分之一宽度或快速滑动后关闭页面。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 拖过内容宽度的该比例后松手即关闭
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;

    /**
     * Stays null until attachToActivity runs; while it is null a full drag never finishes
     * anything.
     */
    private Activity activity;

    private View contentView;

    private boolean enableGesture = true;

    /**
     * Current horizontal offset of the content, kept between 0 and its width by the clamp below.
     */
    private int contentLeft;

    private IOnFinishListener onFinishListener;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把Activity的内容放入本布局
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child must leave the decor before addView, because a view with a parent cannot be
        // added again.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * 可拖动的边缘：ViewDragHelper.EDGE_LEFT 等
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        // tryCaptureView still requires a left-edge touch, so enabling only another edge starts no
        // drag.
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * 边缘触发区域的宽度（像素）
     */
    public void setEdgeSize(int size) {
        try {
            // Writes the helper's private edge-size field by reflection, since the helper offers
            // no setter for it.
            java.lang.reflect.Field field = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            field.setAccessible(true);
            field.setInt(dragHelper, size);
        } catch (Exception e) {
            // Keeps the library's default edge size.
        }
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setOnFinishListener(IOnFinishListener listener) {
        onFinishListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events of the same gesture coming to this layout.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the settle animation runs; each frame schedules the
        // next one.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width: with a width of 1080, a left of -20
            // becomes 0 and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // The isFinishing check makes finish and the listener run once, even if settling
            // reports the full width again.
            if (left >= changedView.getWidth() && activity != null && !activity.isFinishing()) {
                if (onFinishListener != null) {
                    onFinishListener.onSwipeFinish();
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward fling closes the page; otherwise, at width 1080 the threshold is 324,
            // so release at 400 settles to 1080 and release at 200 settles back to 0.
            int left = xvel > 0 || contentLeft > width * SCROLL_THRESHOLD ? width : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }

    /**
     * 滑动关闭页面的回调
     */
    public interface IOnFinishListener {
        void onSwipeFinish();
    }
}
