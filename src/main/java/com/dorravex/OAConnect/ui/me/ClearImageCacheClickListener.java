/*
 * Dialog confirm callback that starts clearing the image cache category.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class ClearImageCacheClickListener implements MaterialDialog.SingleButtonCallback {
    final ClearCacheActivity clearCacheActivity;

    ClearImageCacheClickListener(ClearCacheActivity clearCacheActivity) {
        this.clearCacheActivity = clearCacheActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Code 1 is the number ClearCacheHandler handles as the image-cache-cleared message.
        // Voice, file and video use 2, 3 and 4.
        clearCacheActivity.clearCache(1);
    }
}
