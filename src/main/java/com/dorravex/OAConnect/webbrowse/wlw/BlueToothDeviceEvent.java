/*
 * Wraps one BlueDeviceModel in a BaseEvent subclass. The model is given at construction and can be
 * read or replaced afterwards.
 */
package com.dorravex.OAConnect.webbrowse.wlw;

import com.dorravex.OAConnect.model.eventbus.domain.BaseEvent;
import com.dorravex.OAConnect.model.webview.BlueDeviceModel;

public class BlueToothDeviceEvent extends BaseEvent {

    private BlueDeviceModel model;

    public BlueToothDeviceEvent(BlueDeviceModel blueDeviceModel){
        this.model=blueDeviceModel;
    }

    public BlueDeviceModel getModel() {
        return model;
    }

    public void setModel(BlueDeviceModel model) {
        this.model = model;
    }
}
