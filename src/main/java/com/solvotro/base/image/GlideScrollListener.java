/*
 * List scroll listener that pauses Glide requests for the given context while a list flings and
 * resumes them when it stops or is dragged by touch.
 */
package com.solvotro.base.image;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvotro.base.util.LogUtils;

public class GlideScrollListener implements OnScrollListener {

    private final Context context;

    public GlideScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        LogUtils.info("--GlideScrollListener--onScrollStateChanged--scrollState:" + scrollState);
        // Glide.with(context) returns the RequestManager for that context, so pausing affects
        // every request started through it.
        RequestManager requestManager = Glide.with(context);
        // E.g. SCROLL_STATE_FLING pauses, so queued loads wait until the state returns to idle or
        // touch scroll.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE ||
                scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            requestManager.resumeRequests();
        } else {
            requestManager.pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
