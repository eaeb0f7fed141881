/*
 * Broadcast receiver that passes each intent it receives to one registered listener; when no
 * listener is set, the intent is dropped.
 */
package com.dorravex.OAConnect.webbrowse.caliper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
* 卡尺广播接收者
*/
public class BleReceiver extends BroadcastReceiver {
    private String tag = "BleReceiver";
    private IBleReceiver receiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is set after construction, so any broadcast that arrives before
        // setCaliperReceiverListener is ignored.
        if (null != receiverListener) {
            receiverListener.caliperReceiverListener(intent);
        }
    }

    public void setCaliperReceiverListener(IBleReceiver listener) {
        this.receiverListener = listener;
    }

    public interface IBleReceiver {
        public void caliperReceiverListener(Intent intent);
    }
}
