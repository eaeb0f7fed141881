/*
 * On each wheel change, records the new item's "value" entry as the selection and enlarges that
 * item's text through the owner.
 */
package com.dorravex.OAConnect.view.dialog;

import com.dorravex.OAConnect.view.wheel.views.OnWheelChangedListener;
import com.dorravex.OAConnect.view.wheel.views.WheelView;

/**
 * 描    述：条目切换监听：记下新条目的值，并放大它的文字
 */
class WheelChangedListener implements OnWheelChangedListener {
    final WheelSelectDialog owner;

    WheelChangedListener(WheelSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is an index into the adapter's items list.
        owner.setSelectedValue(owner.adapter.items.get(newValue).get("value"));
        owner.highlightSelected((String) owner.adapter.getItemText(newValue), owner.adapter);
    }
}
