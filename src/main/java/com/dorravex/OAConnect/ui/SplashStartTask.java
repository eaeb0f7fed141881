/*
 * Runnable that sends the splash activity to its next page when it runs.
 */
package com.dorravex.OAConnect.ui;

class SplashStartTask implements Runnable {

    final SplashAdActivity activity;

    SplashStartTask(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToNextPage();
    }
}
