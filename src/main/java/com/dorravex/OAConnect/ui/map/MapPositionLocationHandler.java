/*
 * Handler that applies location results delivered as messages to MapPositionMarkActivity, making
 * the same field updates as MapPositionLocationCallback. Message 10008 carries a Bundle, what 0
 * shows a short failure toast, and any other what is ignored.
 */
package com.dorravex.OAConnect.ui.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.ToastUtil;

class MapPositionLocationHandler extends Handler {
    final MapPositionMarkActivity activity;

    MapPositionLocationHandler(MapPositionMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 10008:
                Bundle data = msg.getData();
                if(data != null){
                    // A missing "r" key reads as 0, so only an explicit 1 updates the activity;
                    // e.g. r=2 leaves province, city and adCode unchanged.
                    int r = data.getInt("r",0);
                    if(r == 1){
                        // An absent or null province, city or district is stored as an empty string.
                        this.activity.province = text(data.get("province"));
                        this.activity.city = text(data.get("city"));
                        this.activity.adCode = text(data.get("district"));

                        this.activity.setAddressText(this.activity.district);
                    }
                }
                break;
            case 0:
                ToastUtil.showToastShort("获取定位信息失败[2]");
                break;
        }
    }

    /**
     * Accepts a value of any type, such as a number stored under "district", and turns it into
     * text.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
