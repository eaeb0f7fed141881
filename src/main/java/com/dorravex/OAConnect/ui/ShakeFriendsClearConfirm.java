/*
 * Clears the shake history when its dialog callback runs, both in memory and in storage.
 */
package com.dorravex.OAConnect.ui;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import shake.dao.ShakeDao;

    class ShakeFriendsClearConfirm implements MaterialDialog.SingleButtonCallback {

        final ShakeFriendsClearClick clearClick;

        ShakeFriendsClearConfirm(ShakeFriendsClearClick shakeFriendsClearClick) {
            clearClick = shakeFriendsClearClick;
        }

        @Override
        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            // The shown list is emptied and redrawn first, and then ShakeDao deletes every stored
            // entry.
            clearClick.activity.historyList.clear();
            clearClick.adapter.notifyDataSetChanged();
            ShakeDao.getInstance().deleteAll();
        }
    }
