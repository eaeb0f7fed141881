/*
 * Starts the login screen when the login prompt's button is pressed, using the adapter's context;
 * SearchAdapter.checkLogin passes it to the prompt.
 */
package com.dorravex.OAConnect.adapter.search;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.LoginActivity;

class LoginDialogListener implements MaterialDialog.SingleButtonCallback {
    final SearchAdapter adapter;

    LoginDialogListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
    }
}
