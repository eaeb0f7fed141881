/*
 * When the share dialog is dismissed, reports a cancelled share to the page's JavaScript, provided
 * a share interface is set. WebViewSharePlatformListener clears this listener before closing the
 * dialog itself, so only dismissals without a chosen platform report the cancel.
 */
package com.dorravex.OAConnect.ui;

import android.content.DialogInterface;

import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;
    ShareDismissListener(WebViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      ShareInterface shareInterface = activity.shareManager.getShare_interface();
      if (shareInterface != null) {
        shareInterface.sendShareHandler(0, "-1", "取消分享", JSFunctionEnum.jsShareNet.toString(), 19008);
      }
    }
  }
