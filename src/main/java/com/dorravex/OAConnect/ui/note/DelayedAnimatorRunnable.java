package com.dorravex.OAConnect.ui.note;

import android.animation.ObjectAnimator;

/**
 * Starts an animator that setFABAnimation has already built, once its post delay has passed.
 */
class DelayedAnimatorRunnable implements Runnable {
    final NoteAnyTimeActivity activity;
    final ObjectAnimator animator;

    DelayedAnimatorRunnable(NoteAnyTimeActivity activity, ObjectAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.setDuration(300);
        animator.start();
    }
}
