/*
 * Finishes PromoDialog's close animation: when the shrink animation ends, it notifies the owner's
 * OnPromoActionListener, if one is set, and then dismisses the dialog. The dialog therefore stays
 * on screen until the animation has played out.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {

    final PromoDialog owner;

    DismissAnimationListener(PromoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.listener != null) {
            owner.listener.onPromoClosed();
        }
        owner.dismiss();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
