/*
 * Touch listener that counts presses and calls back when two of them land within 1500 ms of each
 * other.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

import com.solvotro.base.util.LogUtils;

/**
 * 功能: 双击事件监听器.
 */
public class DoubleClickListener implements View.OnTouchListener {
    private final String tag = DoubleClickListener.class.getSimpleName();
    private int clickCount = 0; // 记录连续点击的次数
    private long firstClickTime = 0, secondClickTime = 0; // 记录第一次点击的时间和第二次点击的时间
    private OnDoubleClickListener listener;
    private final int intervalMillis = 1500;//指定第一次点击后延长设定的毫秒数之内算两次有效点击

    public DoubleClickListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            if (1 == clickCount) {
                firstClickTime = System.currentTimeMillis();
            } else if (2 == clickCount) {
                secondClickTime = System.currentTimeMillis();
                // Presses at 0 and 1000 ms fire the callback and reset the count. Presses at 0 and
                // 2000 ms do not; the 2000 ms press becomes the new first one, so a third press at
                // 2500 ms fires.
                if (secondClickTime - firstClickTime < intervalMillis) {
                    if (null != listener) {
                        listener.onDoubleClick();
                    } else {
                        LogUtils.info(tag+"请在构造方法中传入一个双击回调--OnDoubleClickListener");
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                } else {
                    firstClickTime = secondClickTime;
                    clickCount = 1;
                }
                secondClickTime = 0;
            }
        }
        // Returning true consumes every event, so the view's own touch handling, including
        // ordinary click listeners, does not run.
        return true;
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }
}
