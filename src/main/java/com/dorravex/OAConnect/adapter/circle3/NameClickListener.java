/*
 * Forwards a tap on a trend's nickname to the binder's openProfile, using the archive id captured
 * when the row was filled.
 */
package com.dorravex.OAConnect.adapter.circle3;

import android.view.View;

class NameClickListener implements View.OnClickListener {
    final CircleTrendsBinder holder;
    final String archiveId;

    NameClickListener(CircleTrendsBinder holder, String archiveId) {
        this.holder = holder;
        this.archiveId = archiveId;
    }

    @Override
    public void onClick(View v) {
        holder.openProfile(archiveId);
    }
}
