/*
 * Wipes stored trends when the clear dialog's button callback fires, then empties the on-screen
 * list, which it reaches through the click listener's activity.
 */
package com.dorravex.OAConnect.ui.circle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;
import app.circle.cache.CircleTrendsDao;

class CircleTrendsClearConfirmListener implements MaterialDialog.SingleButtonCallback {
    final CircleTrendsClearClickListener clearClickListener;

    CircleTrendsClearConfirmListener(CircleTrendsClearClickListener circleTrendsClearClickListener) {
        this.clearClickListener = circleTrendsClearClickListener;
    }

    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction arg1) {
        // Stored rows are removed before the in-memory list, so both sources end up empty.
        CircleTrendsDao.getInstance().deleteAll();
        this.clearClickListener.circleTrendsActivity.trends.clear();
        this.clearClickListener.circleTrendsActivity.adapter.notifyDataSetChanged();
        // With nothing left, load-more is switched off so that paging does not start on an empty
        // list.
        this.clearClickListener.circleTrendsActivity.getRefreshLayout().setEnableLoadMore(false);
    }
}
