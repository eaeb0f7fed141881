// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.USButton), not served by any registry.
package com.mimero.smartvusactivitykit.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that keeps clicking while it is held (ButtonRepeatThread, ButtonClickHandler), as the
 * gain buttons do.
 */
public class USButton extends Button {

    volatile boolean holding;
    final Handler clickHandler = new ButtonClickHandler(this);

    public USButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
            holding = true;
            new ButtonRepeatThread(this).start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            holding = false;
        }
        return super.onTouchEvent(event);
    }
}
