/*
 * Handles the positive button of the add-shortcut dialog. If the account icon bitmap has arrived,
 * it asks the fragment to add the public account; otherwise it shows a failure toast. It closes
 * the dialog either way.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.AddShortcutDialog;
import com.solvotro.yangyiniu.R;

class AddShortcutClickListener implements View.OnClickListener {
  final MessageFragment outer;

  final AddShortcutDialog dialog;

  AddShortcutClickListener(MessageFragment outer, AddShortcutDialog dialog) {
    this.outer = outer;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (outer.shortcutIcon != null) {
      outer.addPublicAccount(outer.accountId);
    } else {
      ToastUtil.showToastShort(outer.mContext.getString(R.string.add_shortcut_failure));
    }
    this.dialog.dismiss();
  }
}
