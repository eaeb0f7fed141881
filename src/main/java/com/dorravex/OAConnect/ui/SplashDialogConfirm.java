/*
 * Splash screen dialog callback: the button it is attached to makes the activity call loadLabels,
 * without checking which action was pressed.
 */
package com.dorravex.OAConnect.ui;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

    class SplashDialogConfirm implements MaterialDialog.SingleButtonCallback {

        final SplashAdActivity activity;

        SplashDialogConfirm(SplashAdActivity splashAdActivity) {
            this.activity = splashAdActivity;
        }

        @Override
        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            activity.loadLabels();
        }
    }
