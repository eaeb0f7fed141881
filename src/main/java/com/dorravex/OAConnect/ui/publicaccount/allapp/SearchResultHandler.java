/*
 * Shows search results delivered in msg.obj and switches between the result list, the empty view
 * and the prompt.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorravex.OAConnect.model.PublicAccountModel;
import com.solvotro.yangyiniu.R;

import java.util.List;

class SearchResultHandler extends Handler {

	final SearchPublicActivity activity;

	SearchResultHandler(SearchPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Unchecked cast: msg.obj must be a List of PublicAccountModel or null.
		List<PublicAccountModel> result = (List<PublicAccountModel>) msg.obj;
		if (result != null) {
			if (result.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.rootLayout.setVisibility(View.VISIBLE);
				// Replaces the previous results rather than appending to them.
				activity.accounts.clear();
				activity.accounts.addAll(result);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.emptyView.showEmpty(activity.getString(R.string.search_public_no_data));
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.rootLayout.setVisibility(View.GONE);
			}
		} else {
			// A null result is treated like an empty query: only the prompt view stays visible.
			activity.searchClearView.setVisibility(View.GONE);
			activity.rootLayout.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
			activity.promptView.setVisibility(View.VISIBLE);
		}
		super.handleMessage(msg);
	}

}
