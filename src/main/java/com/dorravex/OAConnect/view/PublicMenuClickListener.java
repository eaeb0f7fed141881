package com.dorravex.OAConnect.view;

import android.view.View;

class PublicMenuClickListener implements View.OnClickListener {
    final PublicChatMenuView menuView;

    PublicMenuClickListener(PublicChatMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View pView) {
        // Any click on the attached view collapses the menu; which view was clicked does not matter.
        menuView.switchListener.onMenuCollapse();
    }
}
