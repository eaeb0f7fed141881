/*
 * Dialog confirm callback that starts clearing the file cache category.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class ClearFileCacheClickListener implements MaterialDialog.SingleButtonCallback {
    final ClearCacheActivity clearCacheActivity;

    ClearFileCacheClickListener(ClearCacheActivity clearCacheActivity) {
        this.clearCacheActivity = clearCacheActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Code 3 is the number ClearCacheHandler handles as the file-cache-cleared message. Image,
        // voice and video use 1, 2 and 4.
        clearCacheActivity.clearCache(3);
    }
}
