/*
 * Finishes an expand started by CollapsibleFragment.animateToggle once the slide animation ends;
 * only the end event does any work.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

class ExpandHeightListener implements Animator.AnimatorListener {

    final CollapsibleFragment owner;
    final ViewGroup hideTarget;
    final ViewGroup heightTarget;
    final int heightOffset;

    ExpandHeightListener(CollapsibleFragment owner, ViewGroup hideTarget, ViewGroup heightTarget, int heightOffset) {
        this.owner = owner;
        this.hideTarget = hideTarget;
        this.heightTarget = heightTarget;
        this.heightOffset = heightOffset;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Skipped when a collapse has cleared expanded during the 300 ms slide; INVISIBLE keeps
        // the header's space in the layout.
        if (owner.expanded) {
            hideTarget.setVisibility(View.INVISIBLE);
        }
        // Applies the height again when the parent no longer equals collapsedHeight plus the
        // header height captured at start, for example 1000 + 120.
        if (owner.expanded && heightTarget.getHeight() != owner.collapsedHeight + heightOffset) {
            owner.applyHeight(heightTarget, hideTarget, true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
