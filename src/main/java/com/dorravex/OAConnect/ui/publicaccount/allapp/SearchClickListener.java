/*
 * Opens SearchPublicActivity from the host activity; the from extra is an empty string when the
 * host's from is 0, and 2 for any other value, null included.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final NoAttentionPublicActivity activity;

	SearchClickListener(NoAttentionPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.mContext, SearchPublicActivity.class);
		if("0".equals(activity.from)){
			intent.putExtra("from","");
		}else{
			intent.putExtra("from","2");
		}
		activity.startActivity(intent);

	}

}
