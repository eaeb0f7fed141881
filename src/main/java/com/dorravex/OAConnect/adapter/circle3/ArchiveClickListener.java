/*
 * Forwards a tap on a trend row's avatar to the binder's openProfile, using the archive id
 * captured when the row was filled, so the matching profile screen opens.
 */
package com.dorravex.OAConnect.adapter.circle3;

import android.view.View;

class ArchiveClickListener implements View.OnClickListener {
    final CircleTrendsBinder holder;
    final String archiveId;

    ArchiveClickListener(CircleTrendsBinder holder, String archiveId) {
        this.holder = holder;
        this.archiveId = archiveId;
    }

    @Override
    public void onClick(View v) {
        holder.openProfile(archiveId);
    }
}
