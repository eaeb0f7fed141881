/*
 * Drag support for the all-apps grid: items move only within the common-apps section, each move
 * rotates displayList entries and notifies the adapter, and the dragged row turns light gray until
 * released. Drags start only through explicit startDrag calls, and swiping is disabled.
 */
package com.dorravex.OAConnect.ui.apps;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

class AppDragCallback extends ItemTouchHelper.Callback{
	final AllAppActivity activity;
	AppDragCallback(AllAppActivity activity) {
		this.activity = activity;
	}
	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			// Swipe flags are 0, so onSwiped is never invoked.
			return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
		} else {
			return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
		}
	}

	// Only items inside the common apps section (after the header) can be reordered
	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
						  RecyclerView.ViewHolder target) {
		int fromPosition = viewHolder.getAdapterPosition();
		int toPosition = target.getAdapterPosition();
		// With commonCount 4, both positions must lie in 1 to 4; index 0 is the header.
		if (fromPosition > activity.commonCount || toPosition == 0 || toPosition > activity.commonCount) {
			return false;
		} else {
			// Adjacent swaps shift the item one step at a time, keeping the others in order:
			// moving 1 to 3 swaps (1,2) then (2,3).
			if (fromPosition < toPosition) {
				for (int i = fromPosition; i < toPosition; i++) {
					Collections.swap(activity.displayList, i, i + 1);
				}
			} else {
				for (int i = fromPosition; i > toPosition; i--) {
					Collections.swap(activity.displayList, i, i - 1);
				}
			}
			activity.adapter.notifyItemMoved(fromPosition, toPosition);
			activity.commonChanged = true;
			return true;
		}
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// Long press is off because drags begin from onStartDrag, which calls startDrag only once
		// edit mode is active.
		return false;
	}
}
