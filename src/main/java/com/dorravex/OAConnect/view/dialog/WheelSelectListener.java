/*
 * Scroll listener for WheelSelectDialog. When scrolling stops, it reads the current item's text
 * from the dialog's adapter and passes it to highlightSelected to resize the item views. Scroll
 * start does nothing.
 */
package com.dorravex.OAConnect.view.dialog;

import com.dorravex.OAConnect.view.wheel.views.OnWheelScrollListener;
import com.dorravex.OAConnect.view.wheel.views.WheelView;

/**
 * 描    述：条目滚动监听
 */
class WheelSelectListener implements OnWheelScrollListener {
    final WheelSelectDialog owner;

    WheelSelectListener(WheelSelectDialog wheelSelectDialog) {
        this.owner = wheelSelectDialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String str = (String) owner.adapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(str, owner.adapter);
    }

    @Override
    public void onScrollingStarted() {

    }
}
