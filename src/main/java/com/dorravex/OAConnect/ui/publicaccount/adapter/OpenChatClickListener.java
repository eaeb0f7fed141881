/*
 * Click handler for a row's open button that starts the public chat screen for the account at a
 * fixed index in the adapter's list, passing both the account id and that index.
 */
package com.dorravex.OAConnect.ui.publicaccount.adapter;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.im.PublicChatActivity;

class OpenChatClickListener implements android.view.View.OnClickListener {
    final PublicAccountAdapter adapter;
    final int position;

    OpenChatClickListener(PublicAccountAdapter publicAccountAdapter, int i) {
        adapter = publicAccountAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PublicChatActivity.class);
        // The index is captured when the row is bound, while the list is read at click time, so
        // the account is whatever sits at that index when clicked.
        intent.putExtra("accountId", adapter.dataList.get(position).getaccount_accountid());
        intent.putExtra("account_position", position);
        adapter.context.startActivity(intent);
    }
}
