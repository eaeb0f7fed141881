package com.dorravex.OAConnect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes, from the change of its own
 * height while the window resizes: KEYBOARD_STATE_SHOW (-3) when it shrinks, KEYBOARD_STATE_HIDE
 * (-2) when it grows back.
 */
public class KeyboardListenLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private boolean hasInit;
    private boolean hasKeyboard;
    private int height;
    private int keyboardLayoutBottom;
    private KeyboardStateListener listener;

    public KeyboardListenLayout(Context context) {
        super(context);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    /** The layout's bottom as last laid out (smaller while the keyboard is open). */
    public int getKeyboardLayoutbottom() {
        return keyboardLayoutBottom;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        keyboardLayoutBottom = b;
        if (!hasInit) {
            hasInit = true;
            height = b;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
            }
        } else {
            height = Math.max(height, b);
        }
        if (hasInit && !hasKeyboard && height > b) {
            hasKeyboard = true;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
            }
        }
        if (hasInit && hasKeyboard && height == b) {
            hasKeyboard = false;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }
}
