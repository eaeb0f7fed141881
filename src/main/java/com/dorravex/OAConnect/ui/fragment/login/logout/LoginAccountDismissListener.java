/*
 * Restores the activity window's opacity whenever the login-name popup closes.
 */
package com.dorravex.OAConnect.ui.fragment.login.logout;

import android.widget.PopupWindow;

class LoginAccountDismissListener implements PopupWindow.OnDismissListener {
    final LoginAccountPopup popup;

    LoginAccountDismissListener(LoginAccountPopup loginAccountPopup) {
        this.popup = loginAccountPopup;
    }

    @Override
    public void onDismiss()
    {
        // 1f is fully opaque, so any dimming set earlier through setWindowAlpha is undone on every
        // dismissal.
        popup.setWindowAlpha(1f);
    }
}
