/*
 * Toggles one service item on SetServiceProjectActivity. The check icon's visibility serves as the
 * selection state, and selectedItems is kept in step with it.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;

class ServiceProjectItemClickListener implements View.OnClickListener {
    final SetServiceProjectActivity activity;
    final RelativeLayout itemLayout;
    final ImageView checkIcon;
    final LinearLayout selectedLayout;

    ServiceProjectItemClickListener(SetServiceProjectActivity activity, RelativeLayout itemLayout, ImageView checkIcon, LinearLayout selectedLayout) {
        this.activity = activity;
        this.itemLayout = itemLayout;
        this.checkIcon = checkIcon;
        this.selectedLayout = selectedLayout;
    }

    public void onClick(View v) {
        // Hides the soft keyboard before the toggle.
        this.activity.hideSoftKeyboard();
        ZntServerTypeItemModel service = (ZntServerTypeItemModel)this.itemLayout.getTag();
        // Only INVISIBLE counts as unchecked. Checking shows the icon and the selected layout, and
        // adds the model stored in itemLayout's tag.
        if(this.checkIcon.getVisibility() == View.INVISIBLE) {
            this.checkIcon.setVisibility(View.VISIBLE);
            this.selectedLayout.setVisibility(View.VISIBLE);
            this.activity.selectedItems.add(service);
        } else {
            // Unchecking hides both views and removes the model, which matches through its equals.
            // Removing an item that is not in the list leaves the list unchanged.
            this.checkIcon.setVisibility(View.INVISIBLE);
            this.selectedLayout.setVisibility(View.GONE);
            this.activity.selectedItems.remove(service);
        }
    }
}
