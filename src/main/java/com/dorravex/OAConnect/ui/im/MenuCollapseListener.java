/*
 * When the public menu view reports a collapse while it is visible, plays the hide animation on
 * the menu and the show animation on vChatToolBox, so the bottom bar swaps back to the tool box.
 */
package com.dorravex.OAConnect.ui.im;

import android.view.View;

import com.dorravex.OAConnect.util.AnimPublicUtil;
import com.dorravex.OAConnect.view.PublicChatMenuView;

class MenuCollapseListener implements PublicChatMenuView.OnMenuCloseListener {
    final PublicChatActivity chatActivity;

    MenuCollapseListener(PublicChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onMenuCollapse() {
        if (chatActivity.publicAccountMenuModel.getVisibility() == View.VISIBLE) {
            AnimPublicUtil.hiddenAnimation(chatActivity, chatActivity.publicAccountMenuModel);
            AnimPublicUtil.showAnimation(chatActivity, chatActivity.vChatToolBox);
        }
    }
}
