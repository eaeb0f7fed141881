/*
 * Dismisses the PopMenuWindow it was built with whenever the view it is attached to is clicked.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.View;

class MenuDismissClickListener implements View.OnClickListener {
    final PopMenuWindow menu;

    MenuDismissClickListener(PopMenuWindow popMenuWindow) {
        menu = popMenuWindow;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
    }
}
