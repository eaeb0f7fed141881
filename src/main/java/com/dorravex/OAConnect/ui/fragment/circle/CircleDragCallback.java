/*
 * ItemTouchHelper callback that reorders the joined circles in MyCircleFragment's grid when one
 * cell is dragged onto another. Drags begin only through the fragment's long-click handler,
 * because long-press drag is off here, and swipe flags are zero. Each accepted move swaps entries
 * in owner.joinedCircles, reinserts that block into owner.displayList right after the header at
 * index 0, tells the adapter, saves the new order and posts a circle-list event.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.cache.CircleInfoDao;

import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Date;

/**
 * 圈子布局拖动事件处理回调
 */
class CircleDragCallback extends ItemTouchHelper.Callback {

    final MyCircleFragment owner;

    CircleDragCallback(MyCircleFragment owner) {
        this.owner=owner;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false leaves itemTouchHelper.startDrag, called from
        // MyCircleFragment.onCircleLongClick, as the only way to start a drag.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * 设置拖动和滑动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe directions are 0, so onSwiped is never triggered and can stay empty.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP |
                ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * 拖动时数据交换
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Adapter positions include the header at display index 0, so display position p maps to
        // joined index p-1.
        int startPosition = viewHolder.getAdapterPosition();
        int movePosition = target.getAdapterPosition();
        LogUtils.info(owner.initTag() + "---onMove--startPosition:" + startPosition + ";movePosition:" + movePosition + ";joinList:" + owner.joinedCircles.size());
        // The source must lie inside the joined block; the last valid position equals
        // joinedCircles.size().
        if (startPosition > owner.joinedCircles.size()) {
            return false;
        }
        // The target can be neither the header (0) nor anything after the joined block, which
        // keeps drops away from the recommended section.
        if (movePosition <= 0 || movePosition > owner.joinedCircles.size()) {
            return false;
        }
        //向下拖动
        if (startPosition < movePosition) {
            // Downward move: swapping (i-1, i) for each step walks the dragged entry forward. For
            // example, start 1 and target 3 swap indices 0/1 and then 1/2, leaving the first
            // circle at joined index 2.
            for (int i = startPosition; i < movePosition; i++) {
                Collections.swap(owner.joinedCircles, i - 1, i);
                // After each swap the joined entries are removed from displayList and the whole
                // list is reinserted at index 1, so the displayed order matches joinedCircles.
                owner.displayList.removeAll(owner.joinedCircles);
                owner.displayList.addAll(1, owner.joinedCircles);
            }
        } else {
            //向上拖动
            for (int i = startPosition; i > movePosition; i--) {
                // Upward move: swapping (i-1, i-2) walks the entry back. For example, start 3 and
                // target 1 swap indices 2/1 and then 1/0, so the third circle becomes first.
                Collections.swap(owner.joinedCircles, i - 1, i - 2);
                owner.displayList.removeAll(owner.joinedCircles);
                owner.displayList.addAll(1, owner.joinedCircles);
            }
        }

        // Only the two positions are reported; the adapter shows the reordered displayList without
        // a full refresh.
        owner.adapter.notifyItemMoved(startPosition, movePosition);
        // Persists the new order, which MyCircleFragment.loadJoinedCache later reads back through
        // queryAllByIndex.
        CircleInfoDao.getInstance().replaceAllIndexed(owner.joinedCircles);
        // MyCircleFragment's own event handler has no case for type 8, so this post has no effect
        // there.
        EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent("", "", new Date(), 8));
        return true;
    }
}
