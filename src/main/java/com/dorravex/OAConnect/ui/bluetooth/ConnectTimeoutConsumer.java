/*
 * Reacts to a Long emission for one device key on a connect page by logging the value and page,
 * then either showing a disconnect dialog for that key or closing the activity. Which connection
 * counts decide the outcome depends on the activity's pageFrom.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import com.solvotro.base.util.LogUtils;

import io.reactivex.functions.Consumer;

class ConnectTimeoutConsumer implements Consumer<Long> {
    final BaseBoothConnectActivity activity;
    final String key;
    ConnectTimeoutConsumer(
            BaseBoothConnectActivity activity,
            String key){
            this.activity = activity;
            this.key = key;
        }

    @Override
    public void accept(Long aLong) throws Exception {
            LogUtils.info(activity.initTag()+"---accept--aLong:" + aLong+";pageFrom:" + activity.pageFrom);
            // A caliper page checks only the caliper count, and any other page checks backfat and
            // ear tag. For example, backfat 0 and ear tag 2 shows the dialog, while both 0
            // finishes. pageFrom must not be null, or equals throws.
            if(activity.pageFrom.equals("BLUETOOTH_CALIPER_CONNECT")){
                if (activity.getConnectCount("BLUETOOTH_CALIPER_COUNT") > 0) {
                   activity.showDisconnectDialog(key);
                  } else {
                   activity.finish();
                  }
              }else{
                if (activity.getConnectCount("BLUETOOTH_BACKFAT_COUNT") > 0 ||
                    activity.getConnectCount("BLUETOOTH_EATTAG_COUNT") > 0) {
                    activity.showDisconnectDialog(key);
                 } else {
                    activity.finish();
                 }

             }
        }
}
