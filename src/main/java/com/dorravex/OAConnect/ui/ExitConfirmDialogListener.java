/*
 * Handles the button on an exit confirmation dialog according to the ExitBean's confirmType. Type
 * 0 closes the activity. Type 1 tells the page's script the close was confirmed and drops the bean
 * kept for the current URL. Any other value does nothing.
 */
package com.dorravex.OAConnect.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.webview.ExitBean;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;

import androidx.annotation.NonNull;

class ExitConfirmDialogListener implements MaterialDialog.SingleButtonCallback {
    final WebViewActivity activity;
    final ExitBean bean;
    ExitConfirmDialogListener(WebViewActivity activity, ExitBean bean) {
      this.activity = activity;
      this.bean = bean;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
      if (bean.confirmType == 0) {
        activity.finish();
      } else if (bean.confirmType == 1) {
        activity.jsManager.sendHandler(1, "", "", JSFunctionEnum.closeWinConfirm.toString(), 20020);
        // The bean stored under the current URL is removed only after the confirmation has been
        // sent to the page.
        activity.exitBeans.remove(activity.url);
      }
    }
  }
