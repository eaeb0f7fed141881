/*
 * Callback that MenuItemClickListener passes the four string fields of a tapped menu row.
 */
package com.dorravex.OAConnect.ui.control;

public interface OnMenuItemClickListener {
    boolean OnClick(String type, String command, String value, String title);
}
