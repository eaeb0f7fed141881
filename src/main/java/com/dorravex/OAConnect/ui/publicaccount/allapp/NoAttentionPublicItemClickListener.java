/*
 * Opens the account detail screen when a row of the owning fragment's list is tapped, passing the
 * account id, a fixed source label and the tapped position as extras.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;

class NoAttentionPublicItemClickListener implements AdapterView.OnItemClickListener {
	final NoAttentionPublicFragment owner;

	NoAttentionPublicItemClickListener(NoAttentionPublicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Positions with no matching entry in accountList are ignored, so such a tap starts
		// nothing.
		if (i < owner.accountList.size()) {
			Intent intent = new Intent(owner.getActivity(), PublicAccountDetailActivity.class);
			intent.putExtra("accountId", owner.accountList.get(i).getaccount_accountid());
			intent.putExtra("from", "列表");
			intent.putExtra("position", i);
                owner.getActivity().startActivity(intent);
		}
	}
}
