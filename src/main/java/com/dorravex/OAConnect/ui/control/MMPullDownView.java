/*
 * Wraps a list in a vertical layout with a spinner row added above and below it. With
 * setTopViewInitialize(true), each layout scrolls the top spinner out of sight. A pull begins in
 * onInterceptTouchEvent once the finger has moved down more than the touch slop while the top
 * condition reports the list at its top. From there onTouchEvent scrolls by half the finger's
 * travel, and a release with the spinner fully shown starts a refresh. startRefresh, reached by
 * such a release or by onScrollToTop, scrolls to 0, marks refreshing and posts message 0 to the
 * handler after REFRESH_DELAY. reset must run before another refresh can start.
 */
package com.dorravex.OAConnect.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The chat list's container: pulling the list down at its top (or reaching the top while top
 * refresh is allowed) shows a spinner above it and asks the header listener for older messages;
 * the PullDownHandler then scrolls the spinner away again.
 */
public class MMPullDownView extends LinearLayout {

    /**
     * Milliseconds between revealing the spinner and the handler receiving message 0.
     */
    private static final int REFRESH_DELAY = 300;

    /**
     * -1 while no refresh runs. startRefresh sets the type (only 0 here) and reset puts it back.
     */
    int refreshType = -1;
    OnRefreshListener headerRefreshListener;
    OnRefreshListener footerRefreshListener;
    View headerView;
    View footerView;
    /**
     * The scroll offset that hides the header exactly. It equals the header's height and is
     * updated on each layout.
     */
    int topScrollY;
    int bottomScrollY;

    private final PullDownHandler handler = new PullDownHandler(this);
    private final int touchSlop;
    private PullDownTopCondition topCondition;
    private PullUpBottomCondition bottomCondition;
    private boolean closeTopAllowRefresh;
    private boolean topViewInitialize;
    private boolean hasBottomViewWithoutScroll;
    /**
     * Set only by startRefresh and cleared only by reset. While it is set, new refreshes, pull
     * interception and the layout's re-hiding of the header are skipped.
     */
    private boolean refreshing;
    private float downY;
    /**
     * downY is where the gesture started and feeds the slop test. lastY is the previous point and
     * feeds the incremental scroll steps.
     */
    private float lastY;

    public MMPullDownView(Context context) {
        this(context, null);
    }

    public MMPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 48dp in pixels. At density 3.0 each row is 144 px high, and the integer 2/3 below makes
        // each spinner 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        headerView = spinner(size);
        footerView = spinner(size);
        footerView.setVisibility(GONE);
        // Index 0 puts the header above the inflated children, and the footer is appended after
        // them. A GONE footer takes no space.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    private View spinner(int size) {
        FrameLayout frame = new FrameLayout(getContext());
        ProgressBar bar = new ProgressBar(getContext());
        frame.addView(bar, new FrameLayout.LayoutParams(size * 2 / 3, size * 2 / 3, Gravity.CENTER));
        return frame;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before the header is measured its height is 0, so nothing is hidden yet.
        topScrollY = headerView == null ? 0 : headerView.getHeight();
        bottomScrollY = topScrollY;
        // Skipped while refreshing, so a layout pass during a refresh does not hide the spinner
        // again.
        if (topViewInitialize && !refreshing) {
            scrollTo(0, topScrollY);
        }
    }

    /** Whether the spinner starts hidden above the list. */
    public void setTopViewInitialize(boolean initialize) {
        topViewInitialize = initialize;
    }

    /** While true, reaching the top does not load older messages. */
    public void setIsCloseTopAllowRefersh(boolean closed) {
        closeTopAllowRefresh = closed;
    }

    public void setHasbottomViewWithoutscroll(boolean has) {
        hasBottomViewWithoutScroll = has;
    }

    public void setOnRefreshAdapterDataListener(OnRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnListViewTopListener(PullDownTopCondition condition) {
        topCondition = condition;
    }

    public void setOnListViewBottomListener(PullUpBottomCondition condition) {
        bottomCondition = condition;
    }

    public int getTopViewHeight() {
        return headerView == null ? 0 : headerView.getHeight();
    }

    /** The list reached its top: load older messages unless that is switched off. */
    public void onScrollToTop() {
        if (!closeTopAllowRefresh) {
            startRefresh(0);
        }
    }

    void reset() {
        refreshing = false;
        refreshType = -1;
    }

    private void startRefresh(int type) {
        // A request made while a refresh runs is ignored, so each refresh posts only one message.
        if (refreshing) {
            return;
        }
        refreshing = true;
        refreshType = type;
        scrollTo(0, 0);
        handler.sendEmptyMessageDelayed(0, REFRESH_DELAY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!refreshing && dy > touchSlop && topCondition != null && topCondition.isAtTop()) {
                    // lastY restarts at the interception point, so the first scroll step excludes
                    // the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, negative when pulling down. With topScrollY 144 and
                // scrollY 144, a 40 px downward move gives -20 and scrolls to 124.
                int dy = (int) (lastY - ev.getY()) / 2;
                lastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(topScrollY, getScrollY() + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release with the header fully revealed (scroll 0) refreshes. A partial
                // pull snaps back to hidden.
                if (getScrollY() <= 0) {
                    startRefresh(0);
                } else {
                    scrollTo(0, topScrollY);
                }
                return true;
            default:
                // Returning true here consumes ACTION_DOWN when no child takes it, so the rest of
                // that gesture comes here too.
                return true;
        }
    }
}
