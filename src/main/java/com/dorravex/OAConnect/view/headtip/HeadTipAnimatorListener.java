/*
 * Finishes the fade-out of a head tip. When the alpha animation ends, it clears the owner's
 * showing flag and takes the tip view out of the window manager. A cancel only clears the flag and
 * logs.
 */
package com.dorravex.OAConnect.view.headtip;

import android.animation.Animator;

import com.solvotro.base.util.LogUtils;

class HeadTipAnimatorListener implements Animator.AnimatorListener {
    final HeadTipView owner;

    HeadTipAnimatorListener(HeadTipView tipView) {
        this.owner = tipView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.owner.isShowing = false;
        LogUtils.info(this.owner.tag + "-----onAnimationCancel--");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.isShowing = false;

        try {
            // Android's cancel() also delivers onAnimationEnd, so when hide() cancels a running
            // fade, this removal and hide()'s own can both run. The catch absorbs whichever one
            // fails.
            this.owner.windowManager.removeViewImmediate(this.owner.tipView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        LogUtils.info(this.owner.tag + "-----onAnimationStart--");
    }
}
