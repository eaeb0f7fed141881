/*
 * Empty-view click callback that asks the bound CircleDetailsFragment to run requestPostList
 * again, with no other work.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

class CircleDetailsRetryListener implements CommonEmptyView.OnEmptyClickCallback {
    final CircleDetailsFragment host;

    CircleDetailsRetryListener(CircleDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onClickCallback() {
        host.requestPostList();
    }
}
