/*
 * Draws a vertical index of 26 letters and '#' that maps the height of a touch to a letter, tells
 * a listener when the letter under the finger changes, and redraws with that letter highlighted.
 * dispatchTouchEvent owns the selection state and onDraw reads it; lifting or cancelling clears
 * the selection and hides the overlay TextView set through setTextView.
 */
package com.dorravex.OAConnect.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

/**
 * 字母右侧滚动view
 */
@SuppressLint("Instantiatable")
public class ShowView extends View {

    private String logTag = "ShowView";
    /**
     * Without a listener, touches never change selectedIndex, so nothing is highlighted.
     */
    OnTouchingLetterChangedListener listener;
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O","P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};// 标识字母表
    /**
     * Index into letters of the highlighted entry, or -1 when there is none; it is reset on lift
     * and cancel.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;//是否触摸
    /**
     * Optional, and only hidden here, on lift or cancel.
     */
    private TextView overlayView;


    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowView(Context context) {
        super(context);
    }

    public ShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据触摸位置选中字母并通知监听器
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Splits the full height into 27 equal bands: with height 540, y = 110 gives 110 / 540 *
        // 27 = 5.5, truncated to 5, letter F. Truncation is toward zero, so a y slightly above the
        // top still yields 0.
        final int newSelectedIndex = (int) (y / getHeight() * letters.length);
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                float downX = getX();
                LogUtils.info(logTag+"---ACTION_DOWN---");
                touching = true;
                // Only a change of band notifies the listener; indexes outside 0..26, such as
                // touches below the bottom, are ignored.
                if (oldSelectedIndex != newSelectedIndex && listener != null) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letters.length) {
                        listener.onTouchingLetterChanged(letters[newSelectedIndex]);
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getX() - 0;
                LogUtils.info(logTag+"---ACTION_MOVE---"+"dx:"+x);
                if (oldSelectedIndex != newSelectedIndex && listener != null) {
                        if (newSelectedIndex >= 0 && newSelectedIndex < letters.length) {
                            listener.onTouchingLetterChanged(letters[newSelectedIndex]);
                            selectedIndex = newSelectedIndex;
                            invalidate();
                        }
                }
                break;
            case MotionEvent.ACTION_UP://抬起时，隐藏提示
                LogUtils.info(logTag+"---ACTION_UP---");
                touching = false;
				selectedIndex = -1;
                invalidate();
                if (overlayView != null){
                    overlayView.setVisibility(View.GONE);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.info(logTag+"---ACTION_CANCEL---");
                touching = false;
                selectedIndex = -1;
                invalidate();
                if (overlayView != null){
                    overlayView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returning true without calling the superclass consumes every event here.
        return true;
    }

    /**
     * 绘制字母列表，选中的字母高亮并加粗
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showBg = this.touching;
        int height = getHeight();
        int width = getWidth();
        // Integer row height: 540 / 27 gives 20, so letter i gets its baseline at 20 * (i + 1),
        // the first at 20 and '#' at 540.
        int singleHeight = height / letters.length;// 获取每一个字母的高度
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(R.color.cl_gray1));
            paint.setTextSize(Utils.dip2px(getContext(), 14));
            paint.setAntiAlias(true);
            // Paint is reset at the end of every pass, so the highlight color and bold apply to
            // the selected letter only.
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centers each letter by subtracting half its measured width from the middle of the
            // view.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
                canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void setTextView(TextView mTextDialog){
        this.overlayView = mTextDialog;
    }

}
