package com.dorravex.OAConnect.view;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose clicks can be suppressed once, for example after a span has already handled the
 * tap.
 */
public class ClickableSpanTextView extends AppCompatTextView implements View.OnClickListener {
    private boolean ignoreClick;
    private View.OnClickListener clickListener;
    private boolean inTouch;
    public ClickableSpanTextView(Context context) {
        super(context);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInTouch() {
        return inTouch;
    }

    public void ignoreNextClick() {
        ignoreClick = true;
    }

    /**
     * A span is reported twice per tap: once from the movement method called first in
     * onTouchEvent, once from the superclass's handling. Only the second one, while inTouch,
     * opens the link.
     */
    public boolean isLinkClickable() {
        return inTouch;
    }

    /** A link was hit but not opened: the view's own click that follows is swallowed. */
    public void onLinkNotClickable() {
        ignoreNextClick();
    }
    /**
     * Swallows exactly one click after ignoreNextClick, then returns to forwarding clicks to the
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (ignoreClick) {
            ignoreClick = false;
        } else {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The movement method sees the event first so spans can react to it. This relies on
            // the text being Spannable; any exception is caught and the event is reported as
            // unhandled.
            if (getMovementMethod() != null) {
                getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
            }
            // inTouch is true only while the superclass processes the event.
            inTouch = true;
            boolean result = super.onTouchEvent(event);
            inTouch = false;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(this);
    }
}
