package com.dorravex.OAConnect.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorravex.OAConnect.util.ToastUtil;

/**
 * Told by the launcher that a shortcut requested by LaucherUtil has been pinned.
 */
public class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.showToastShort("已添加到桌面");
    }
}
