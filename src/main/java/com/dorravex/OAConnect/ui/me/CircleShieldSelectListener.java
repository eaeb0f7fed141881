/*
 * Forwards an adapter row's cancel-block action to the circle shield screen.
 */
package com.dorravex.OAConnect.ui.me;

import com.dorravex.OAConnect.adapter.list.ShieldAdapter;

class CircleShieldSelectListener implements ShieldAdapter.OnCancelShieldListener {
    final MeCircleShieldActivity meCircleShieldActivity;

    CircleShieldSelectListener(MeCircleShieldActivity meCircleShieldActivity) {
        this.meCircleShieldActivity = meCircleShieldActivity;
    }

    @Override
    public void onCancel(String jid, int position) {
        // Both the jid and the row position are passed on, for the user and for the matching list
        // row.
        meCircleShieldActivity.unshieldUser(jid, position);
    }
}
