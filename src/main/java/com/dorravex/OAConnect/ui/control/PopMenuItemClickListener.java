/*
 * Routes a row click in PublicPopMenuWindow's list to that window's listener and then closes the
 * popup.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.publicAccountMenuModel;

class PopMenuItemClickListener implements AdapterView.OnItemClickListener {
    final PublicPopMenuWindow window;

    PopMenuItemClickListener(PublicPopMenuWindow window) {

        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes menuItems directly, so list rows must map one-to-one to that list, with
        // no header rows.
        publicAccountMenuModel model = window.menuItems.get(position);
        String menu_type = model.menu_type;
        String menu_command_name = model.menu_command_name;
        String menu_command_value = model.menu_command_value;
        String menu_name = model.menu_name;
        if (window.listener != null) {
            window.listener.OnClick(menu_type, menu_command_name, menu_command_value, menu_name);
        }
        // Non-null only after the window has built its content.
        if (window.contentView != null) {
            window.dismiss();
        }
    }
}
