/*
 * Finishes a pull refresh on its Looper: refreshType 0 calls the header listener and 1 calls the
 * footer listener, and each scrolls to its resting offset if that view is visible. reset always
 * runs afterwards, and any other refreshType only resets.
 */
package com.dorravex.OAConnect.ui.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PullDownHandler extends Handler {
    final MMPullDownView pullDownView;

    PullDownHandler(MMPullDownView mMPullDownView) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this must
        // be built on a thread that has one.
        super();
        pullDownView = mMPullDownView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (this.pullDownView.refreshType) {
            case 0: {
                if (this.pullDownView.headerRefreshListener != null) {
                    this.pullDownView.headerRefreshListener.onRefresh();
                }
                // The scroll only happens while that header is shown.
                if (this.pullDownView.headerView.getVisibility() == View.VISIBLE) {
                    this.pullDownView.scrollTo(0, this.pullDownView.topScrollY);
                    break;
                }
                break;
            }
            case 1: {
                if (this.pullDownView.footerRefreshListener != null) {
                    this.pullDownView.footerRefreshListener.onRefresh();
                }
                if (this.pullDownView.footerView.getVisibility() == View.VISIBLE) {
                    this.pullDownView.scrollTo(0, this.pullDownView.bottomScrollY);
                    break;
                }
                break;
            }
        }
        this.pullDownView.reset();
    }
}
