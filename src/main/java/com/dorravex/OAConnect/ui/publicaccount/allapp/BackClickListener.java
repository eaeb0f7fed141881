/*
 * Closes the public account list screen on click, logging how many items are selected and calling
 * returnResult before finish.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.view.View;

import com.solvotro.base.util.LogUtils;

class BackClickListener implements View.OnClickListener {
	
	final NoAttentionPublicActivity activity;
	
	BackClickListener(NoAttentionPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 LogUtils.info(activity.selectedItems.size()+"");
		  activity.returnResult();
		  activity.finish();
	}

}
