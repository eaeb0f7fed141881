package com.dorravex.OAConnect.ui.collect;

import android.view.View;
import android.widget.AdapterView;


/**
 * Collection list item long-click listener — shows the delete dialog.
 */
class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /** Owning activity, retained as reference. */
    final CollectActivity activity;

    CollectItemLongClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDeleteDialog(activity.collectionList.get(position), position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
