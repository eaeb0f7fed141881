/*
 * Ends any running refresh or load-more animation on the trends activity; unlike the fail task, it
 * shows no message.
 */
package com.dorravex.OAConnect.ui.circle;

class CircleTrendsRefreshTask implements Runnable {
    final CircleTrendsActivity circleTrendsActivity;

    CircleTrendsRefreshTask(CircleTrendsActivity circlePeopleActivity) {
        this.circleTrendsActivity = circlePeopleActivity;
    }

    public void run() {
        this.circleTrendsActivity.finishRefreshAndLoad();
    }
}
