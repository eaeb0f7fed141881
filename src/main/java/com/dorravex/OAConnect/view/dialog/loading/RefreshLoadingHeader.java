/*
 * Implements SmartRefreshLayout's header with a small spinner and a text line. onStateChanged
 * switches the text between the pull and release prompts, onStartAnimator shows the spinner with
 * the refreshing text, and onFinish hides the spinner and reports success or failure. The
 * drag-distance callbacks are empty, so nothing changes with how far the list is pulled.
 */
package com.dorravex.OAConnect.view.dialog.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.solvotro.yangyiniu.R;

/**
 * The pull-to-refresh header of the app's lists: a spinner and a line of text that follows the
 * refresh state.
 */
public class RefreshLoadingHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progressBar;
    private final TextView textView;

    public RefreshLoadingHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is 12dp in pixels, so at density 2.0 it is 24; it is also reused as the gap between
        // the spinner and the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden until a refresh actually starts.
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setText(R.string.refresh_header_pull);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }

    /** The background and text colours, as colour resources. */
    public void setColors(int backgroundColorRes, int textColorRes) {
        // Takes colour resource ids, not colour values, and resolves them against the context.
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        textView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down with the pulled content instead of stretching it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first colour is used, as the background; a call with no colours changes
        // nothing.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.refresh_header_refreshing);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(GONE);
        textView.setText(success ? R.string.refresh_header_finish : R.string.refresh_header_failed);
        // The layout keeps the finished header on screen for this many milliseconds, 300 here,
        // before it retracts.
        return 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not supported, so onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Resetting here covers a new pull after a refresh has ended, when the text still reads
        // finished or failed.
        if (newState == RefreshState.PullDownToRefresh) {
            progressBar.setVisibility(GONE);
            textView.setText(R.string.refresh_header_pull);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            textView.setText(R.string.refresh_header_release);
        }
    }
}
