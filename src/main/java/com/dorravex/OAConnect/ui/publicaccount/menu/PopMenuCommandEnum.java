package com.dorravex.OAConnect.ui.publicaccount.menu;

/**
 * The commands of a menu item; a command travels as its name.
 */
public enum PopMenuCommandEnum {
    info, forward, share, sharecircle, copy, collection, senddesktop, clear, addblack, removeblack,
    userinfo, open, chat, cancel
}
