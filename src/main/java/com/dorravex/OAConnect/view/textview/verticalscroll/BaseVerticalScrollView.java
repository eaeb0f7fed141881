/*
 * Cycles a ViewSwitcher through a list of items on a timer. startLoop posts a delayed message to
 * ScrollHandler, whose handleMessage advances via showNextItem and calls startLoop again. The
 * cycle repeats every loopTime until stopLoop removes the pending message. Subclasses bind data
 * and switch views by overriding showNextItem, and supply a layout through setLayoutId.
 */
package com.dorravex.OAConnect.view.textview.verticalscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述:</b>  通用垂直滚动view  子类如需自定义布局
 * 调用setLayoutId 即可
 */
public class BaseVerticalScrollView<T> extends ViewSwitcher {

    //垂直滚动数据
    protected List<T> items = new ArrayList<>();
    //显示的消息index
    public int currentIndex = -1;
    //动画时长
    private long animDuration = 1000;
    //轮询时长
    private long loopTime = 3000;
    //item点击事件
    private OnItemClickListener itemClickListener;
    //滚动handler
    private ScrollHandler handler;
    protected Context context;

    private static final int SCROLL_MSG = 0;

    private static class ScrollHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the view alive; once the view is
         * collected, the loop simply ends.
         */
        private WeakReference viewRef;

        @SuppressWarnings("unchecked")
        public ScrollHandler(BaseVerticalScrollView view) {
            viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseVerticalScrollView view = (BaseVerticalScrollView) viewRef.get();

            if (view == null) {
                return;
            }
            view.showNextItem();
            view.startLoop();
        }
    }

    public BaseVerticalScrollView(Context context) {
        this(context, null);
        this.context = context;
        init();
    }

    /**
     * 动画
     */
    private void initAnimations() {
        // animDuration is both the duration in milliseconds and the pixel distance: the incoming
        // view slides up from 1000px below and the outgoing one moves 1000px up. The animations
        // are built once in init, so a later setAnimTimeDuration does not change them.
        TranslateAnimation animationUp = new TranslateAnimation(0.0f, 0.0f, animDuration, 0.0f);
        animationUp.setDuration(animDuration);
        TranslateAnimation animationDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, -animDuration);
        animationDown.setDuration(animDuration);
        setInAnimation(animationUp);
        setOutAnimation(animationDown);
    }

    /**
     * 初始化
     */
    public void init() {
        initAnimations();
        handler = new ScrollHandler(this);
    }

    public void setLayoutId(int layoutId) {
        this.setFactory(new ScrollViewFactory(this, layoutId));
    }


    /**
     * 点击事件回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 更新content
     */
    protected void showNextItem() {
        // Wraps to 0 after the last item. Since -1 means nothing has been shown yet, three items
        // give the sequence 0, 1, 2, 0.
        currentIndex = currentIndex == items.size() - 1 ? 0 : currentIndex + 1;
    }

    public void startLoop() {

        // A single item never scrolls. Removing queued messages first keeps repeated calls from
        // stacking parallel loops.
        if (items != null && items.size() >= 2) {
            handler.removeMessages(SCROLL_MSG);
            handler.sendEmptyMessageDelayed(SCROLL_MSG, loopTime);
        }
    }

    public void stopLoop() {
        handler.removeMessages(SCROLL_MSG);
    }

    public void setAnimTimeDuration(long anim_duration) {
        this.animDuration = anim_duration;
    }

    public void setListData(List<T> items) {
        // Reset to -1 so the next showNextItem starts at the first item; the list is kept by
        // reference.
        currentIndex = -1;
        this.items = items;
    }

    public void setLoopTime(long loopTime) {
        this.loopTime = loopTime;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

}
