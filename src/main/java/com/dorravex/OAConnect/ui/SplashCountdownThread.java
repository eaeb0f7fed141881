/*
 * Counts adShowTime down once per second and sends message 0 to the handler when it reaches zero.
 */
package com.dorravex.OAConnect.ui;

    class SplashCountdownThread extends Thread {

        final SplashAdActivity activity;

        SplashCountdownThread(SplashAdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The count drops before each sleep: a start value of 3 sends after three one-second
            // sleeps, and a value set to -1 elsewhere ends the loop.
            while (activity.adShowTime > 0) {
                activity.adShowTime--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (activity.adShowTime == 0) {
                    activity.handler.sendEmptyMessage(0);
                }
            }
        }
    }
