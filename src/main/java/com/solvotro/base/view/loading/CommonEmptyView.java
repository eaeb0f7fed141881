/*
 * Shows one of three states in a vertical, centred stack of a spinner and a grey line of text:
 * loading, failed, or empty with a description. The view's own click listener is fixed at
 * construction and forwards to onRetryClick. Only the failed state makes the view clickable, so
 * taps reach the OnEmptyViewClickListener while that state is shown.
 */
package com.solvotro.base.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中、加载失败与空数据的提示视图。加载失败时点击可重试。
 */
public class CommonEmptyView extends LinearLayout {

    private ProgressBar progressBar;

    private TextView textView;

    private OnEmptyViewClickListener emptyViewClickListener;

    public CommonEmptyView(Context context) {
        super(context);
        init(context);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setText("正在加载...");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(new RetryClickListener(this));
        // View.setOnClickListener turns clickable on, so it is turned back off to keep taps from
        // retrying while loading.
        setClickable(false);
    }

    /**
     * 加载中
     */
    public void dealRequestDataLoading() {
        // Each state method shows the view; none of them hides it, which is left to setVisibility.
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在加载...");
        setClickable(false);
    }

    /**
     * 请求失败，点击重试
     */
    public void dealRequestDataFail() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText("加载失败，点击重试");
        setClickable(true);
    }

    /**
     * 没有数据，显示说明文字
     */
    public void dealRequestDataEmpty(String emptyDesc) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // Null or empty text falls back to the default message.
        textView.setText(TextUtils.isEmpty(emptyDesc) ? "暂无数据" : emptyDesc);
        setClickable(false);
    }

    /**
     * 重试回调，只在加载失败状态下响应
     */
    public void setOnClickListener(OnEmptyViewClickListener listener) {
        // Only stores the callback. The retry listener set in init reads it on each click, so it
        // can be set or replaced at any time.
        emptyViewClickListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Replaces the internal retry listener, after which the OnEmptyViewClickListener no longer
        // fires. It also turns clickable on until the next state method sets it again.
        super.setOnClickListener(listener);
    }

    void onRetryClick() {
        if (emptyViewClickListener != null) {
            emptyViewClickListener.onClickCallback();
        }
    }

    public interface OnEmptyViewClickListener {
        void onClickCallback();
    }

    static class RetryClickListener implements View.OnClickListener {
        final CommonEmptyView owner;

        RetryClickListener(CommonEmptyView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onRetryClick();
        }
    }
}
