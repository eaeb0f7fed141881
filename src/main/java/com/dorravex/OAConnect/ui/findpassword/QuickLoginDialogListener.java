/*
 * Dialog button callback used by SetPasswordInputCellphoneNumberActivity. It starts
 * QuickLoginActivity with the typed phone number and ITEM_POSTION 1, then finishes the phone-entry
 * screen.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.fragment.login.QuickLoginActivity;

class QuickLoginDialogListener implements MaterialDialog.SingleButtonCallback {
    final SetPasswordInputCellphoneNumberActivity activity;

    QuickLoginDialogListener(SetPasswordInputCellphoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(activity, QuickLoginActivity.class);
        intent.putExtra("ITEM_POSTION", 1);
        // Takes the raw, untrimmed text of phoneEditText as it stands when the button is pressed.
        intent.putExtra("CELLPHONE_NUMBER", activity.phoneEditText.getText().toString());
        activity.startActivity(intent);
        activity.finish();
    }
}
