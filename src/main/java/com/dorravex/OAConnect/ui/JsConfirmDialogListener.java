/*
 * Dialog button callback that answers the JavaScript dialog it was built for with a positive
 * result.
 */
package com.dorravex.OAConnect.ui;

import android.webkit.JsResult;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class JsConfirmDialogListener implements MaterialDialog.SingleButtonCallback {
    final DialogWebChromeClient owner;
    final JsResult result;
    JsConfirmDialogListener(DialogWebChromeClient owner, JsResult result) {
      this.owner = owner;
      this.result = result;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
      // The WebView keeps the page's script waiting until its JsResult is answered. This releases
      // it as accepted.
      result.confirm();
    }
  }
