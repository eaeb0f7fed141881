/*
 * Confirm-button callback for the supply and demand delete dialog; each click goes straight to
 * SupplyDemandActivity.deleteSupply, whatever DialogAction is reported.
 */
package com.dorravex.OAConnect.ui.server;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 供求删除对话框监听
 */
class DialogConfirmListener implements MaterialDialog.SingleButtonCallback {
   final SupplyDemandActivity activity;

   DialogConfirmListener(SupplyDemandActivity activity){
      this.activity = activity;
   }

   @Override
   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
      activity.deleteSupply();
   }
}
