package com.dorravex.OAConnect.view.progressbar;

/**
 * Redraws the loading dots, which moves them on to the next step of their pattern.
 */
class AnimationRunnable implements Runnable {

    final SmallProgramLoading loading;

    AnimationRunnable(SmallProgramLoading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        loading.invalidate();
    }
}
