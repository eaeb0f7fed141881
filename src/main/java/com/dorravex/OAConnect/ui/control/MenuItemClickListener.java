/*
 * Passes the type, command, value and title of a tapped menu row from the menu's model list to its
 * listener, then dismisses the menu.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.AbstractPopMenuModel;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final PopMenuWindow menu;

    MenuItemClickListener(PopMenuWindow popMenuWindow) {
        menu = popMenuWindow;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes menuModels directly, so that list must match the adapter's rows.
        AbstractPopMenuModel menuItem = this.menu.menuModels.get(position);
        String type = menuItem.type;
        String command = menuItem.command;
        String value = menuItem.value;
        String title = menuItem.title;
        if (this.menu.listener != null) {
            this.menu.listener.OnClick(type, command, value, title);
        }
        // The menu is dismissed even when no listener is set, but only if contentView is non-null.
        if (this.menu.contentView != null) {
            this.menu.dismiss();
        }
    }
}
