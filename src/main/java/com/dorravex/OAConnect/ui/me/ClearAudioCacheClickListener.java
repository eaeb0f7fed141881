/*
 * Dialog confirm callback that starts clearing the voice cache category.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class ClearAudioCacheClickListener implements MaterialDialog.SingleButtonCallback {
    final ClearCacheActivity clearCacheActivity;

    ClearAudioCacheClickListener(ClearCacheActivity clearCacheActivity) {
        this.clearCacheActivity = clearCacheActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Code 2 is the number ClearCacheHandler handles as the voice-cache-cleared message.
        // Image, file and video use 1, 3 and 4.
        clearCacheActivity.clearCache(2);
    }
}
