/*
 * Handles a tap on a menu title. A title with child menus opens a PublicPopMenuWindow anchored at
 * the tapped view, and item clicks in that popup go to the activity's inputListener. A title
 * without children sends its own menu type and command value through sendVideoMsg.
 */
package com.dorravex.OAConnect.ui.im;

import android.view.View;

import com.dorravex.OAConnect.model.publicAccountMenuModel;
import com.dorravex.OAConnect.ui.control.PublicPopMenuWindow;
import com.dorravex.OAConnect.view.PublicChatMenuView;
import com.solvotro.base.util.LogUtils;

class MenuTitleClickListener implements PublicChatMenuView.OnMenuTitleListener {
    final PublicChatActivity chatActivity;

    MenuTitleClickListener(PublicChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onMenuTitleClick(publicAccountMenuModel entity, View view) {
        LogUtils.info(chatActivity.initTag() + "---MenuTitleListener--size:" + entity.getChildMenu().size());
        if (entity.getChildMenu().size() > 0) {
            chatActivity.menuPopup = new PublicPopMenuWindow(chatActivity.mContext, entity.getChildMenu());
            chatActivity.menuPopup.showAtAnchor(view);
            // inputListener is set in setListener, which initChat runs before initBottomMenu
            // installs this listener.
            chatActivity.menuPopup.setListener(chatActivity.inputListener);
        } else {
            chatActivity.sendVideoMsg(entity.getmenu_type(), entity.getmenu_command_value());
        }
    }
}
