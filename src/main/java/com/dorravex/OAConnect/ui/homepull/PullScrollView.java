/*
 * Touches go to the scrolling content until a downward drag passes the touch slop while that
 * content is at its top. From then on, onTouchEvent moves the header by half the finger's travel
 * and, on release, calls startRefresh or stopRefresh. The refreshing flag switches both touch
 * handlers off until stopRefresh or reset.
 */
package com.dorravex.OAConnect.ui.homepull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh frame of the home page: it holds a scroll view, and a downward drag while that
 * scroll view is at its top pulls a header into sight; released far enough, it refreshes and calls
 * {@link OnRefreshListener#onRefresh()} until {@link #stopRefresh()}.
 */
public class PullScrollView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    /**
     * The header's full height is 50 dp in pixels, for example 150 at density 3. It is also the
     * pull distance that triggers a refresh.
     */
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    /**
     * While true, neither touch handler acts and the header stays fully shown.
     */
    private boolean refreshing;
    private float downY;
    private boolean dragging;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        // The header is added at index 0 before any child from a layout file, so the scrolling
        // content ends up at index 1, where contentAtTop looks for it.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setHeaderOffset(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the refreshing header and calls the listener. */
    public void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        setHeaderOffset(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Hides the header once the refresh is over. */
    public void stopRefresh() {
        refreshing = false;
        header.setText("下拉刷新");
        setHeaderOffset(0);
    }

    /** Back to the resting state, as after a refresh. */
    public void reset() {
        dragging = false;
        stopRefresh();
    }

    private void setHeaderOffset(int visible) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // The margin is visible minus the height: 0 gives -headerHeight and hides the header above
        // the top, headerHeight gives 0 and shows it whole, and a larger value leaves a gap above
        // it.
        params.topMargin = visible - headerHeight;
        header.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag past the slop starts a pull, and only when the content
                // cannot scroll up any further; upward moves stay with the content.
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                }
                break;
            default:
        }
        // Once this is true, later events of the gesture go to onTouchEvent instead of the
        // content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // This is half the finger's travel from the down point, never negative. With
                // headerHeight 150, a 360 px drag gives 180, which is past the threshold, and the
                // offset is capped at 300.
                int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
                header.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                setHeaderOffset(Math.min(pulled, headerHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel is judged like a release, by the same half-distance test.
                if ((ev.getY() - downY) / 2 >= headerHeight) {
                    startRefresh();
                } else {
                    stopRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
