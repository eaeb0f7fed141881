/*
 * Shows a block of text clipped to MAX_COLLAPSED_LINES, with a tappable toggle line below it. The
 * remembered state for each list row lives in a caller-owned SparseBooleanArray keyed by position.
 * setText reads the row's state from that array, and onClick flips it, writes it back, changes the
 * line limit and fades the text from alphaStart up to full opacity. Because the array is shared, a
 * recycled row shows the right state as soon as setText is called with its new position.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text collapsed to MAX_COLLAPSED_LINES with a "全文 / 收起" toggle under it; in a list, the
 * state of each row is kept in the SparseBooleanArray handed to setText (true = collapsed).
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Line limit while collapsed; the toggle only shows when the text runs past this many lines or
     * is already expanded.
     */
    static final int MAX_COLLAPSED_LINES = 3;
    static final int ANIMATION_DURATION = 200;

    TextView textView;
    private final TextView toggleView;
    /**
     * Opacity the text fades up from on each toggle, rising to 1.
     */
    float alphaStart = 0.7f;
    boolean isAnimating;
    int heightDifference;
    /**
     * Starts collapsed and is overwritten by every setText call.
     */
    private boolean collapsed = true;
    /**
     * Null until setText runs, so a tap before that only flips the local state.
     */
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the toggle sits under the text.
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#2E8B57"));
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    static void applyAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** Shows the text in the state remembered for the row at position (collapsed by default). */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // Rows never toggled default to true, so a fresh position starts collapsed.
        collapsed = collapsedStatus.get(position, true);
        textView.setText(text);
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "全文" : "收起");
        // The line count is only known after layout, hence the post. With 5 lines collapsed the
        // toggle shows; with 2 lines collapsed it is hidden; when expanded it always shows so the
        // user can collapse again.
        textView.post(() -> toggleView.setVisibility(
                textView.getLineCount() > MAX_COLLAPSED_LINES || !collapsed ? VISIBLE : GONE));
    }

    @Override
    public void onClick(View v) {
        // Taps during a running toggle are dropped, since isAnimating is set just below.
        if (isAnimating) {
            return;
        }
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            // Stored per position so a recycled row restores this choice.
            collapsedStatus.put(position, collapsed);
        }
        toggleView.setText(collapsed ? "全文" : "收起");
        isAnimating = true;
        post(new ExpandLayoutRunnable(this));
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        Animation animation = new AlphaAnimation(alphaStart, 1f) {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // The fade is applied to the text only, although the animation runs on the whole
                // layout. For example, halfway through (interpolatedTime 0.5) the alpha is 0.7 +
                // 0.5 × 0.3 = 0.85.
                applyAlpha(textView, alphaStart + interpolatedTime * (1f - alphaStart));
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        startAnimation(animation);
        // Re-lays out so the new line limit takes effect.
        requestLayout();
    }
}
