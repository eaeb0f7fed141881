/*
 * Opens LoginActivity from the login prompt row of CircleRecyclerAdapter, using the adapter's
 * Context, with NoDoubleClickListener dropping repeated taps.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.ui.LoginActivity;

class LoginRequiredListener extends NoDoubleClickListener {

    final CircleRecyclerAdapter adapter;

    LoginRequiredListener(CircleRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNoDoubleClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
    }
}
