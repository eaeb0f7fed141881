/*
 * Handles the dialog's confirm control. An empty password shows a toast on the current activity's
 * UI thread and leaves the dialog open. Otherwise the dialog is dismissed and the password goes to
 * the registered listener, if any.
 */
package com.dorravex.OAConnect.ui.me;

import android.text.TextUtils;
import android.view.View;

import com.solvotro.base.util.AppContext;

class PromptConfirmClickListener implements View.OnClickListener {

        PromptConfirmClickListener(PasswordDialog dialog) {
            this.dialog = dialog;
        }

        final PasswordDialog dialog;

        @Override
        public void onClick(View v) {
            String password = dialog.passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                AppContext.getConfig().getCurrentActivity().runOnUiThread(new EmptyPasswordToastRunnable(PromptConfirmClickListener.this));
            } else {
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onPromptClick(password);
                }
            }
        }

    }
