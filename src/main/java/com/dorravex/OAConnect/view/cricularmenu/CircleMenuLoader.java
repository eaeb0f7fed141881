/*
 * Background task that sends item indices from 1 upward to the menu's handler, one every 800 ms,
 * so the items appear one after another.
 */
package com.dorravex.OAConnect.view.cricularmenu;

class CircleMenuLoader implements Runnable {

    final CircleMenuView menuView;

    CircleMenuLoader(CircleMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        for (int i = 1; i < menuView.itemViews.size(); i++) {
            menuView.handler.sendEmptyMessage(i);
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
