package com.dorravex.OAConnect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text with clickable spans that ends in "…" when it needs more than its maximum lines.
 */
public class EllipsizeTextView extends ClickableSpanTextView {

    public EllipsizeTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
