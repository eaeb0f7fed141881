package com.dorravex.OAConnect.ui.fragment.circle;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * Runs when the slide back in animateToggle ends and returns the parent to its collapsed height.
 */
class CollapseHeightListener implements Animator.AnimatorListener {

    final CollapsibleFragment owner;
    final ViewGroup heightTarget;
    final ViewGroup hideTarget;

    CollapseHeightListener(CollapsibleFragment owner, ViewGroup heightTarget, ViewGroup hideTarget) {
        this.owner = owner;
        this.heightTarget = heightTarget;
        this.hideTarget = hideTarget;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Expanded again before the slide ended: the expanded height stays.
        if (!owner.expanded) {
            owner.applyHeight(heightTarget, hideTarget, false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
