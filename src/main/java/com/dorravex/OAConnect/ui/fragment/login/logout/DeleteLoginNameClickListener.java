/*
 * When a row's delete icon is tapped, removes that login name from the adapter's list, redraws the
 * dropdown and passes the shortened list to LoginHistoryStore to be saved.
 */
package com.dorravex.OAConnect.ui.fragment.login.logout;

import android.view.View;

import app.data.dao.LoginHistoryStore;

import com.dorravex.OAConnect.ui.fragment.login.logout.LoginAccountPopup.LoginAccountAdapter;

class DeleteLoginNameClickListener implements View.OnClickListener {
    final LoginAccountAdapter adapter;
    final int position;

    DeleteLoginNameClickListener(LoginAccountAdapter loginAccountAdapter, int i) {
        this.adapter = loginAccountAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view)
    {
        // position was fixed when the row was bound; notifyDataSetChanged rebinds the rows, so
        // each one gets a new listener with its updated index.
        adapter.dataList.remove(position);
        adapter.notifyDataSetChanged();
        LoginHistoryStore.getInstance().saveLoginNameList(adapter.dataList);
    }
}
