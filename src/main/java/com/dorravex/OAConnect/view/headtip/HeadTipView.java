/*
 * Shows a short status strip (an icon and a text) as an overlay window at a given distance from
 * the top, then fades it away. Callers give a type with either a preset string or their own
 * message. setTipContent fills the inflated view, and showWindow adds it to the WindowManager,
 * then posts a fade that starts after 1000 ms. When the 300 ms fade ends, HeadTipAnimatorListener
 * removes the view. The isShowing flag, shared with that listener, stops the view from being added
 * twice, and hide() removes the tip early.
 */
package com.dorravex.OAConnect.view.headtip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

public class HeadTipView {
    /**
     * Each type code picks the preset text in showStatus and the icon in setTipContent. Any other
     * value leaves the icon as it was.
     */
    public static final int TYPE_COMMENT_SUCCESS = 2;
    public static final int TYPE_NO_WORK = 3;
    public static final int TYPE_UPDATE_FAILURE = 1;
    public static final int TYPE_UPDATE_SUCCESS = 0;
    private ImageView imageView;
    /**
     * True from showWindow until the fade ends or is cancelled, or until hide(). It is
     * package-visible so the animator listener can clear it.
     */
    boolean isShowing;
    private int lastType;
    /**
     * Log prefix, also read by the animator listener.
     */
    String tag = "HeadUpdateTipView";
    private TextView textView;
    View tipView;
    private Context context;
    /**
     * Latest fade animator, kept so hide() can cancel it.
     */
    private ObjectAnimator animator;
    /**
     * Kept so hide() can drop the pending fade before it starts.
     */
    private Runnable fadeRunnable;
    WindowManager windowManager;

    public HeadTipView(Context context) {
        this.context = context;
        initViews(context);
    }

    private void showWindow(int toolbarsize) {
        // A tip still showing only takes the new text; its view is in the window already.
        if (this.isShowing) {
            return;
        }
        this.isShowing = true;
        // Resets alpha because the previous fade left the view fully transparent.
        this.tipView.setAlpha(1.0F);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DeviceUtil.dp2px(25.0F);
        // The window takes neither focus nor touches, so the screen beneath keeps all input.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.RGBA_8888;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.x = 0;
        // y is a pixel offset from the top edge, for example the toolbar_size dimension, so the
        // strip sits just below the toolbar.
        lp.y = toolbarsize;
        // fade out after one second if still showing
        this.tipView.postDelayed(this.fadeRunnable = new Runnable() {
            public void run() {
                // Checked when the runnable runs, because hide() or a cancel may already have
                // cleared the flag.
                if (!HeadTipView.this.isShowing)
                    return;
                animator = ObjectAnimator.ofFloat(tipView, "alpha", 1.0F, 0.0F);
                animator.setDuration(300L);
                animator.addListener(new HeadTipAnimatorListener(HeadTipView.this));
                animator.start();
            }
        }, 1000L);


        // The delay is posted before addView. A view that is not yet attached queues posted
        // runnables until it is attached.
        this.windowManager.addView(this.tipView, lp);
    }

    /**
     * Maps a type to its preset string. An unknown type sets nothing, so the previous text and
     * icon stay.
     */
    private void showStatus(int type) {
        switch (type) {
            case TYPE_UPDATE_SUCCESS:
                setTipContent(type, AppContext.getString(R.string.head_tip_update_success));
                return;
            case TYPE_UPDATE_FAILURE:
                setTipContent(type, AppContext.getString(R.string.head_tip_update_failure));
                return;
            case TYPE_COMMENT_SUCCESS:
                setTipContent(type, AppContext.getString(R.string.head_tip_comment_success));
                return;
            case TYPE_NO_WORK:
                setTipContent(type, AppContext.getString(R.string.head_tip_no_work));
                return;


        }
    }

    public void initViews(Context context) {
        this.tipView = LayoutInflater.from(context).inflate(R.layout.view_head_update_tip, null);
        this.imageView = (ImageView) this.tipView.findViewById(R.id.iv_update_head_tip);
        this.textView = (TextView) this.tipView.findViewById(R.id.tv_update_head_tip);
        // "window" is the name behind Context.WINDOW_SERVICE.
        this.windowManager = ((WindowManager) context.getSystemService("window"));
    }

    public void showStatusAtToolbar(int type) {
        showStatus(type);
        // getDimension returns pixels as a float, which is truncated to int for the y offset.
        showWindow((int) this.context.getResources().getDimension(R.dimen.toolbar_size));
    }

    /**
     * offsetId is a dimension resource id, not a pixel value.
     */
    public void showStatusAtOffset(int type, int offsetId) {
        showStatus(type);
        showWindow((int) this.context.getResources().getDimension(offsetId));
    }

    public void showTextAtOffset(int type, String message, int offsetId) {
        setTipContent(type, message);
        showWindow((int) this.context.getResources().getDimension(offsetId));
    }

    public void showText(int type, String message) {
        setTipContent(type, message);
        showWindow((int) this.context.getResources().getDimension(R.dimen.toolbar_size));
    }

    public void hide() {
        LogUtils.info(this.tag + "---hideFloatTipView--");
        // Does nothing unless a tip is currently showing.
        if ((this.isShowing) && (this.tipView != null) && (this.windowManager != null)) {
            this.isShowing = false;
            this.tipView.removeCallbacks(this.fadeRunnable);
            if (this.animator != null) {
                // Cancelling a running fade also triggers the listener's removal, so the removal
                // below may throw; the catch covers that.
                this.animator.cancel();
            }
            try {
                this.windowManager.removeViewImmediate(this.tipView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTipContent(int type, String content) {
        // The text is set for every type, but only the four known types change the icon.
        this.textView.setText(content);
        switch (type) {
            case TYPE_UPDATE_SUCCESS:
                this.imageView.setImageResource(R.drawable.head_update_sucess);
                return;
            case TYPE_UPDATE_FAILURE:
                this.imageView.setImageResource(R.drawable.head_update_failure);
                return;
            case TYPE_COMMENT_SUCCESS:
                this.imageView.setImageResource(R.drawable.head_comment_success);
                return;
            case TYPE_NO_WORK:
                this.imageView.setImageResource(R.drawable.head_no_work);
                return;
        }
    }
}
