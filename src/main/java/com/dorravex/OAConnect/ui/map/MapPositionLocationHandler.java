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

    /**
     * Message 10008 carries the lookup result. Only r == 1 updates the fields; a missing or
     * different r leaves them unchanged.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 10008:
                Bundle data = msg.getData();
                if(data != null){
                    int r = data.getInt("r",0);
                    if(r == 1){
                        // get() followed by toString() fails on an absent key, so an r == 1
                        // message must contain province, city and district.
                        this.activity.province = data.get("province").toString();
                        this.activity.city = data.get("city").toString();
                        this.activity.adCode = data.get("district").toString();

                        this.activity.setAddressText(this.activity.district);
                    }
                }
                break;
            // Code 0 only shows a failure toast. Any other code is ignored.
            case 0:
                ToastUtil.showToastShort("获取定位信息失败[2]");
                break;
        }
    }
}
