/*
 * Keeps a fixed set of row views for the items around currentItem and rebuilds them whenever the
 * current item, adapter or visible count changes. Touches go to WheelFlingHandler, which reports
 * distances through WheelViewFlingListener to doScroll. doScroll keeps the leftover part of a row
 * in scrollingOffset, which dispatchDraw uses to shift the rows, and turns each whole row into a
 * one-item step. Changed listeners hear each step after the rows are rebuilt.
 */
package com.dorravex.OAConnect.view.wheel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorravex.OAConnect.view.picker.adapter.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems rows of its adapter centred on the current item; dragging
 * or flinging moves the rows, and each whole row passed changes the current item.
 */
public class WheelView extends LinearLayout {
    int visibleItems = 5;
    int currentItem;
    /**
     * Pixel shift of the rows; doScroll keeps it under one row height in magnitude.
     */
    int scrollingOffset;
    boolean scrollingPerformed;
    WheelFlingHandler flingHandler;
    private BaseWheelTextAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        flingHandler = new WheelFlingHandler(getContext(), new WheelViewFlingListener(this));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        viewAdapter = adapter;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        // The index is clamped to the adapter's range. An empty or missing adapter leaves the
        // wheel as it is, and an unchanged index neither rebuilds nor notifies.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted();
        }
    }

    void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private int itemHeight() {
        int h = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        // Before the first layout the rows have no height, so the view's height is split evenly.
        // The floor of 1 keeps doScroll from dividing by zero.
        if (h <= 0) h = getHeight() / Math.max(1, visibleItems);
        return Math.max(1, h);
    }

    /** Moves the rows by distance pixels; each whole row passed moves the current item by one. */
    void doScroll(int distance) {
        scrollingOffset += distance;
        // Integer division truncates toward zero. With 40 px rows, 30 + 25 = 55 gives one row,
        // leaves 15 and moves to the previous item; -55 gives -1, leaves -15 and moves to the
        // next.
        int count = scrollingOffset / itemHeight();
        if (count != 0) {
            scrollingOffset -= count * itemHeight();
            setCurrentItem(currentItem - count);
        }
        invalidate();
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) return;
        // The adapter's list of row views is cleared so it holds only the rows built now.
        viewAdapter.getItemViews().clear();
        viewAdapter.setCurrentIndex(currentItem);
        int half = visibleItems / 2;
        // Builds 2 × (visibleItems / 2) + 1 rows, so an even count of 4 shows 5.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row;
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                row = viewAdapter.getItem(i, null, this);
            } else {
                // Positions before the first or after the last item get blank rows, so the current
                // item stays in the middle row.
                row = viewAdapter.getEmptyItem(this);
            }
            addView(row);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Shifts every row by the leftover offset while a drag or fling is under way.
        canvas.translate(0, scrollingOffset);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting keeps the rows from taking touches, so every gesture drives the
        // wheel.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel, or one without an adapter, still consumes the touch but doesn't move.
        if (!isEnabled() || viewAdapter == null) return true;
        return flingHandler.handleTouchEvent(event);
    }
}
