/*
 * Wraps an existing Toast and forwards duration, gravity, view and show calls to it. makeText
 * builds toasts from the application context, so a toast keeps no reference to an activity.
 */
package com.solvotro.base.widget.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 自定义视图的Toast：包装一个Toast，设置时长、位置和视图后显示。
 */
public class CustomToast {

    private final Toast toast;

    public CustomToast(Context context, Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}
