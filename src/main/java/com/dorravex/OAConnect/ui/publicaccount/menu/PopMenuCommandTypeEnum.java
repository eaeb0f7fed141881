package com.dorravex.OAConnect.ui.publicaccount.menu;

/**
 * The kinds of a menu item, sent by name or by number (1 function, 2 send, 3 url, 4 dialog).
 */
public enum PopMenuCommandTypeEnum {
    function, send, url, dialog
}
