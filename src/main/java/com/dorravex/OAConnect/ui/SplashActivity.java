/*
 * Concrete splash page. After the base class's onCreate starts the agreement and ad flow, it
 * records the screen size and a few preference flags, and it supplies goToNextPage to choose where
 * the app goes after the splash. Because initSettings runs after super.onCreate, anything the base
 * class reads during its own onCreate sees the USER_LABEL_IDS value from before this run.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.data.dao.LoginConfigDal;
import app.label.UserLabelStore;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.ui.industry.Industry1Activity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.register.NicknameActivity;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;

public class SplashActivity extends SplashAdActivity {

	private void initSettings() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ShareUtilMain.setInt("a1", dm.widthPixels);
		ShareUtilMain.setInt("a2", dm.heightPixels);
		// a7 reads true only until the first run writes false.
		boolean firstLaunch = ShareUtilMain.getBoolean("a7", true);
		if (firstLaunch) {
			ShareUtilMain.setBoolean("a7", false);
		}

		ShareUtilMain.setBoolean("a13", false);

		// Written on every launch, so goToNextPage and later runs see a non-empty label id list.
		ShareUtilMain.setString("USER_LABEL_IDS", "5692");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initSettings();
	}

	@Override
	protected void goToNextPage() {
		String labelIds = ShareUtilMain.getString("USER_LABEL_IDS", "");
		// Industry selection happens only with no label JSON, no label ids and a build that is not
		// an industry one. Otherwise logged-in users go to nickname setup or main, and others go
		// to the guide until the IS_GUIDE_PAGE count equals retryLimit.
		if ("".equals(UserLabelStore.getUserLabelJson()) && TextUtils.isEmpty(labelIds)
				&& !IndustryUtil.isIndustryApp()) {
			Intent intent = new Intent(mContext, Industry1Activity.class);
			intent.putExtra("from", "splash");
			startActivity(intent);
		} else {
			if (isLogin()) {
				if (TextUtils.isEmpty(LoginConfigDal.loadLoginConfig().getNickname())) {
					startActivity(new Intent(mContext, NicknameActivity.class));
				} else {
					startActivity(new Intent(mContext, MainActivity.class));
				}
			} else if (ShareUtilMain.getInt(AppConstants.IS_GUIDE_PAGE, 0) != AppConstants2.retryLimit) {
				startActivity(new Intent(mContext, GuidePageActivity.class));
			} else {
				startActivity(new Intent(mContext, MainActivity.class));
			}
		}

		// Finishing removes the splash from the back stack whichever page was opened.
		finish();

	}

	@Override
	protected boolean swipeBackCancel() {
		return true;
	}

}
