/*
 * Retries the friend circle list request when the empty placeholder is tapped, reusing the same
 * activity requestData that the scroll pager calls.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

class FirendCircleEmptyViewCallback implements CommonEmptyView.OnEmptyClickCallback {
    final FirendCircleListActivity firendCircleListActivity;

    FirendCircleEmptyViewCallback(FirendCircleListActivity firendCircleListActivity) {
        this.firendCircleListActivity = firendCircleListActivity;
    }

    public void onClickCallback() {
        this.firendCircleListActivity.requestData();
    }
}
