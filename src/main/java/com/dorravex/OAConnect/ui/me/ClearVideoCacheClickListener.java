/*
 * Dialog confirm callback that starts clearing the short-video cache category.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class ClearVideoCacheClickListener implements MaterialDialog.SingleButtonCallback {
    final ClearCacheActivity clearCacheActivity;

    ClearVideoCacheClickListener(ClearCacheActivity clearCacheActivity) {
        this.clearCacheActivity = clearCacheActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Code 4 is the number ClearCacheHandler handles as the video-cache-cleared message.
        // Image, voice and file use 1, 2 and 3.
        clearCacheActivity.clearCache(4);
    }
}
