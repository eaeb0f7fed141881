package com.dorravex.OAConnect.view.dragsort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows are reordered by dragging: a row pressed and moved vertically is lifted
 * (shown faded) and, where the finger is released, the {@link DropListener} is told to move it
 * from its position to the row under the finger.
 */
public class DragSortListView extends ListView {

    /** Moves the item at from to to. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Removes the item at a position. */
    public interface RemoveListener {
        void remove(int position);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;
    private View dragView;
    private float downY;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
        } else if (lift(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Lifts the pressed row once the finger has moved 10dp up or down. */
    private boolean lift(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && dragFrom != INVALID_POSITION
                && dropListener != null && Math.abs(ev.getY() - downY) > 10 * getResources().getDisplayMetrics().density) {
            dragView = getChildAt(dragFrom - getFirstVisiblePosition());
            if (dragView != null) {
                dragView.setAlpha(0.5f);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            // rows take no touches, so the list itself gets the move: it lifts the row as well,
            // and its own gesture (a scroll or a tap) is cancelled
            if (!lift(ev) || dragView == null) {
                return super.onTouchEvent(ev);
            }
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView.setAlpha(1f);
                dragView.setTranslationY(0);
                dragView = null;
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to == INVALID_POSITION) {
                    to = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                if (ev.getAction() == MotionEvent.ACTION_UP && to != INVALID_POSITION) {
                    dropListener.drop(dragFrom, to);
                }
                dragFrom = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
