/*
 * Fixed to one menu position at construction; on click, passes that position's menuList entry and
 * the clicked view to the menu click listener.
 */
package com.dorravex.OAConnect.view;

import android.view.View;

class PublicMenuItemClickListener implements View.OnClickListener {
    final PublicChatMenuView menuView;
    final int position;

    PublicMenuItemClickListener(PublicChatMenuView menuView, int position) {
        this.menuView = menuView;
        this.position = position;
    }

    @Override
    public void onClick(View pView) {
        menuView.menuClickListener.onMenuTitleClick(menuView.menuList.get(position), pView);
    }
}
