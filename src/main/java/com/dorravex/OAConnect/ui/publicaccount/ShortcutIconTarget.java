/*
 * Glide target that receives the loaded icon bitmap and adds a launcher shortcut for the
 * activity's public account with it. The argument passed as the type depends on whether the
 * account is marked as a service.
 */
package com.dorravex.OAConnect.ui.publicaccount;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorravex.OAConnect.util.LaucherUtil;

class ShortcutIconTarget extends CustomTarget<Bitmap> {
    final PublicAccountDetailActivity activity;

    ShortcutIconTarget(PublicAccountDetailActivity publicAccountDetailActivity) {
        activity = publicAccountDetailActivity;
    }

    @Override
    public void onResourceReady(
            @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        String account_name = activity.account.getaccount_name();
        // account_isService of 1 passes 2 as the fifth argument; any other value passes 1. Every
        // other argument is the same in both calls.
        if (activity.account.getAccount_isService() == 1) {
            LaucherUtil.addShortCut(activity.mContext, account_name, activity.accountId, resource, 2, activity.account.account_serviceUrl, 2);
            return;
        }
        LaucherUtil.addShortCut(activity.mContext, account_name, activity.accountId, resource, 1, activity.account.account_serviceUrl, 2);
    }

    /**
     * No reference to the bitmap is kept here, so nothing needs releasing when the load is
     * cleared.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
