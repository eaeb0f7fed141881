/*
 * Handles the dialog's forget-password link: it opens the configured set-password page in a
 * new-process web screen and then dismisses the dialog without calling its listener.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class ForgetPasswordClickListener implements View.OnClickListener {
        ForgetPasswordClickListener(PasswordDialog dialog) {
            this.dialog = dialog;
        }

        final PasswordDialog dialog;

        @Override
        public void onClick(View v) {
            WebViewUtil.toNewProcessWebActivityUrl(ServerConfig.setPasswordUrl);
            dialog.dismiss();
        }
    }
