/*
 * Shows toast messages through CustomToast. The short and long text methods reuse one static
 * Toast, created on first use with the application context, and only change its duration and text.
 * The credit and share toasts inflate custom layouts into a new toast on each call. The credit
 * toast is cancelled after a countdown of chained one-second Timer tasks that execToast runs.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.base.util.AppContext;
import com.solvotro.base.widget.toast.CustomToast;
import com.solvotro.yangyiniu.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Toast工具类
 *
 */

public class ToastUtil {
    /**
     * One shared toast so a new message replaces the text instead of queueing. Its duration is
     * set on every call, so each method shows the message for its own length.
     */
    public static Toast toast = null;

    /**
     * 显示Toast消息，时间比较短
     *
     * @param msg
     */
    public static void showToastShort(String msg) {
        if (toast == null) {
            // The duration given at creation does not matter, since every call sets it again
            // before showing.
            toast = CustomToast.makeText(AppContext.getApplication(), "", Toast.LENGTH_SHORT);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 显示时间长的Toast消息
     *
     * @param msg
     */
    public static void showToastLong(String msg) {
        if (toast == null) {
            toast = CustomToast.makeText(AppContext.getApplication(), "", Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    public static void showToastLong(int resid) {
        // resid must name a string resource; getString throws otherwise.
        showToastLong(AppContext.getApplication().getString(resid));
    }

    public static void showToastShort(int resid) {
        showToastShort(AppContext.getApplication().getString(resid));
    }

    public static void cancelToast() {
        // Cancels only the shared toast; credit and share toasts are separate objects and stay on
        // screen.
        if(toast != null) {
            toast.cancel();
        }
    }

    private static void execToast(final Toast toast, final int timerNumber) {
        // Each step schedules the next on a new Timer 1000 ms later, so a count of 3 cancels the
        // toast about three seconds after the first call; a count of zero or less cancels at once.
        if(timerNumber <=0) {
            toast.cancel();
        } else {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   execToast(toast, timerNumber - 1);
                               }
                           }, 1000
            );
        }
    }

    public static void showToastCredit(Context context, String content) {
        // The passed context is not used; the application context and a three-second countdown are
        // used instead.
        showToastCredit(AppContext.getApplication(), content, 3);
    }

    // 分享成功toast
    public static void showToastSharedSuccess(Context context, String content)
    {
        // Inflating with no parent means the layout's root layout_ attributes are not applied.
        View view = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.share_result_toast,null);
        TextView text = view.findViewById(R.id.text);

        if(TextUtils.isEmpty(content)){
            // With no content the text view is hidden and only the rest of the layout shows.
            text.setVisibility(View.GONE);
        } else {
            text.setText(content);
        }
        CustomToast ct = new CustomToast(AppContext.getApplication(), new Toast(AppContext.getApplication()));
        ct.setDuration(Toast.LENGTH_SHORT);
        // FILL_HORIZONTAL stretches the toast across the full screen width.
        ct.setGravity(Gravity.FILL_HORIZONTAL,0,0);
        ct.setView(view);
        ct.show();
    }

    public static void showToastCredit(Context context, String content, final int count) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.share_toast, null);
        TextView text = view.findViewById(R.id.text);
        text.setText(content);
        // This inner Toast, passed into CustomToast, is the object execToast later cancels, so the
        // countdown acts on it rather than on ct.
        Toast inner = new Toast(context);
        CustomToast ct = new CustomToast(context, inner);
        ct.setDuration(Toast.LENGTH_LONG);
        ct.setGravity(Gravity.FILL_HORIZONTAL,0,0);
        ct.setView(view);
        ct.show();
        execToast(inner, count);
    }


}
