/*
 * Turns swipes and flings on a ListView into ScrollListViewEvent posts on the default EventBus. An
 * upward swipe on a list that has more items than fit on screen posts true. A downward swipe, or a
 * fling that lands on item 0, posts false. onScrollStateChanged records the scroll state that
 * onScroll checks, and onScroll computes scrollingDown, which onTouch reads on ACTION_UP.
 */
package com.dorravex.OAConnect.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorravex.OAConnect.model.eventbus.domain.ScrollListViewEvent;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

public class ScrollListenerListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {
    private int lastFirstVisibleItem = 0;
    private String tag = "ScrollListenerListView";
    private boolean scrollingDown = false;
    private int scrollState;
    private float currentY;
    private float downY;
    private boolean touchUp;//是否抬起
    private float deltaY;

    public ScrollListenerListView(Context context)
    {
        super(context);
        init(context);
    }

    public ScrollListenerListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ScrollListenerListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private int touchSlop ;

    private void init(Context mContext) {
        // touchSlop is the pixel distance below which a finger movement counts as a tap rather
        // than a swipe; onTouch ignores releases shorter than this.
        touchSlop= ViewConfiguration.get(getContext()).getScaledTouchSlop();//最小滑动距离
        // 设置滚动监听
        this.setOnTouchListener(this);
        // ListView keeps one touch listener and one scroll listener, so a later setOnTouchListener
        // or setOnScrollListener call from outside replaces these and the events stop.
        this.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Despite its name, scrollingDown only says whether the list has more items than fit on
        // screen, whatever the direction; onTouch uses it to ignore upward swipes on a list that
        // cannot scroll.
        scrollingDown = totalItemCount > visibleItemCount;
        // lastFirstVisibleItem only changes during a fling, so the comparison is against the
        // previous fling frame.
        if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
            LogUtils.info(tag+"---onScroll--firstVisibleItem:"+firstVisibleItem+";lastVisibleItemPosition:"+lastFirstVisibleItem);
            // Posts false when a fling moves toward the top and lands on item 0, e.g.
            // lastFirstVisibleItem 3 and firstVisibleItem 0.
            if(firstVisibleItem<lastFirstVisibleItem&&firstVisibleItem<=0){
                EventBus.getDefault().post(new ScrollListViewEvent(false));
            }
            this.lastFirstVisibleItem=firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored so onScroll can tell fling frames from drag and idle frames.
        this.scrollState = scrollState;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时记录当前Y轴的值
                downY = event.getY();
                // currentY is reset to downY so that a tap with no ACTION_MOVE gives a zero delta
                // on release, instead of reusing the previous gesture's position.
                currentY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchUp = false;
                currentY = event.getY();
                //实时计算deltaY距离
                deltaY = currentY-downY;
                break;
            case MotionEvent.ACTION_UP:
                touchUp = true;
                float upDeltaY = currentY-downY;
                // Example: down at 500 and last move at 420 gives -80; with a slop of 24 this
                // passes and counts as an upward swipe.
                if(Math.abs(upDeltaY)<touchSlop) break;
                // A finger moving up on an overflowing list posts true, and a finger moving down
                // while item 0 is the first visible posts false; all other cases post nothing.
                if(upDeltaY<0&&scrollingDown){
                    EventBus.getDefault().post(new ScrollListViewEvent(true));
                }else if(upDeltaY>0&&getFirstVisiblePosition()<=0){
                    EventBus.getDefault().post(new ScrollListViewEvent(false));
                }
                break;
        }
        // Returning false leaves the event to ListView, so the list still scrolls normally.
        return false;
    }
}
