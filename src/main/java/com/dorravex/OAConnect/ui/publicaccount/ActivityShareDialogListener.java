/*
 * Dialog button callback that starts loading the public account's main icon into the activity's
 * iconTarget, which receives the bitmap and does the remaining work.
 */
package com.dorravex.OAConnect.ui.publicaccount;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.base.image.ImageLoader;

class ActivityShareDialogListener implements MaterialDialog.SingleButtonCallback {
    final PublicAccountDetailActivity activity;

    ActivityShareDialogListener(PublicAccountDetailActivity publicAccountDetailActivity) {
        activity = publicAccountDetailActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // Account, context and target are all read from the activity at click time, so whatever
        // account the activity holds then is the one used.
        ImageLoader.loadIntoCustomTarget(activity.mContext, activity.account.getaccount_mainico(), activity.iconTarget);
    }
}
