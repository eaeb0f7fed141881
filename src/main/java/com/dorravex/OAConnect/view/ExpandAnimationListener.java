/*
 * When an animation starts, applies the view's starting alpha to its inner text; when it ends,
 * clears the animation and resets isAnimating.
 */
package com.dorravex.OAConnect.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView expandView;

    ExpandAnimationListener(ExpandableTextView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ExpandableTextView.applyAlpha(expandView.textView, expandView.alphaStart);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        expandView.clearAnimation();
        expandView.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
