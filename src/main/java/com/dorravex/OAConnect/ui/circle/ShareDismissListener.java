/*
 * When the share dialog is dismissed with this listener still attached, it reports a cancelled
 * share to the activity's share interface through sendShareHandler, using the jsShareNet function
 * name. Nothing is sent when the share manager has no interface.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.DialogInterface;

import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {

    final PostDetailsActivity activity;

    ShareDismissListener(PostDetailsActivity reference) {
        this.activity = reference;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareInterface shareInterface = activity.shareManager.getShare_interface();
        if (shareInterface != null)
            shareInterface.sendShareHandler(0, "-1", "取消分享",
                    JSFunctionEnum.jsShareNet.toString(), 19008);
    }
}
