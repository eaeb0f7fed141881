/*
 * Opens PublicAccountDetailActivity for a tapped search result, passing its account id, its
 * position and a from extra of 列表.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;

class SearchPublicItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPublicActivity  activity;

	SearchPublicItemClickListener(SearchPublicActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of accounts, such as a footer row, are ignored.
        if (position < activity.accounts.size()) {
        	Intent intent = new Intent(activity.mContext, PublicAccountDetailActivity.class);
        	intent.putExtra("accountId", activity.accounts.get(position).getaccount_accountid());
        	intent.putExtra("from", "列表");
        	intent.putExtra("position", position);
        	activity.startActivity(intent);
         }
    }
}
