/*
 * Handles a tap on a login-name row: it closes the popup, then passes the chosen name to the
 * popup's listener, if one is set.
 */
package com.dorravex.OAConnect.ui.fragment.login.logout;

import android.view.View;
import android.widget.AdapterView;

class LoginAccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginAccountPopup popup;

    LoginAccountItemClickListener(LoginAccountPopup loginAccountPopup) {
        this.popup = loginAccountPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Dismissal comes first, so the dismiss listener resets window opacity even when no
        // selection listener is registered.
        popup.dismiss();
        if (popup.listener != null)
        {
            popup.listener.onLoginNameSelected(popup.logOutConfigs.get(position).getLogOutName());
        }
    }
}
