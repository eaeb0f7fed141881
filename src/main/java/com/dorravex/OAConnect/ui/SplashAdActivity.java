/*
 * Abstract splash base. onCreate fills the brand views and sizes the ad area, then either runs
 * initData or, while the a16 flag is still true, shows an AgreementDialog. initData maps the
 * stored label over the network when needed (request code 1, handled in networkCallBack) or goes
 * straight to showAdOrNext. showAdOrNext prefetches a random stored ad image with Glide, or else
 * schedules SplashStartTask on handler after 2000 ms. Subclasses decide the destination in
 * goToNextPage.
 */
package com.dorravex.OAConnect.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.AdvertisementDao;
import app.label.UserLabelStore;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.model.AdvertisementModel;
import com.dorravex.OAConnect.model.industry.UserLabelModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.industry.Industry1Activity;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilAd;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.view.dialog.AgreementDialog;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public abstract class SplashAdActivity extends BaseNetWorkActivity {

	/**
	 * 广告图片的网络地址
	 */
	String adImagePath = "";

	private ImageView iconImage;

	private TextView appNameText;

	private TextView sloganText;
	/**
	 * 广告点击后跳转的网页地址
	 */
	String adLinkUrl;
	/**
	 * Stays -1 unless showAdOrNext finds an ad.
	 */
	int adId = -1;
	int adShowTime;

	protected abstract void goToNextPage();

	Handler handler = new SplashHandler(this);

	String userLabelIds;

	RelativeLayout splashLayout;
	ImageView skipButton;

	/**
	 * Read from intent extras i2 and i3 when i1 is 5, else from the stored user label; both stay 0
	 * if there is no label.
	 */
	private int adLevel1, adLevel2;

	final void initData() {
		userLabelIds = ShareUtilMain.getString("USER_LABEL_IDS", "");
		// The label request is made only when label JSON exists, no label ids are stored and the
		// build is not an industry one, which is what lets loadLabels call getUserLabel here
		// without a null check.
		if (!TextUtils.isEmpty(UserLabelStore.getUserLabelJson()) && TextUtils.isEmpty(userLabelIds) && !IndustryUtil.isIndustryApp()) {
			loadLabels();
		} else {
			showAdOrNext();
		}

	}

	private void initUI() {
		splashLayout = (RelativeLayout) findViewById(R.id.rl_splash_ad);

		int res = UIUtil.getSplashRes(mContext);
		if (res != -1) {
			splashLayout.setBackgroundResource(res);
		}

		skipButton = (ImageView) findViewById(R.id.iv_splash_ad_jump);

		int type = getIntent().getIntExtra("i1", -1);
		if (type == 5) {
			adLevel1 = getIntent().getIntExtra("i2", 0);
			adLevel2 = getIntent().getIntExtra("i3", 0);
		} else {
			UserLabelModel lable = UserLabelStore.getUserLabel();
			if (lable != null) {
				adLevel1 = lable.getLevel1();
				adLevel2 = lable.getLevel2();
			}
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;

		userLabelIds = ShareUtilMain.getString("USER_LABEL_IDS", "");
		// Stored ad size is keyed by the label ids, and the height keeps that aspect ratio at full
		// width: width 1080 with the 640x880 defaults gives 880 * 1080 / 640 = 1485 px.
		// Multiplying before dividing keeps integer precision.
		int adWidth = ShareUtilAd.getInt(userLabelIds + "adwidth", 640);
		int adHeight = ShareUtilAd.getInt(userLabelIds + "adheight", 880);
		int height = adHeight * width / adWidth;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		splashLayout.setLayoutParams(params);

		skipButton.setOnClickListener(new SplashSkipClick(this));
	}

	final void startPreload() {
		Thread thread = new SplashCountdownThread(this);
		thread.start();
	}

	final void loadLabels() {
		boolean isMaped = ShareUtilMain.getBoolean("LABEL_IS_MAPPED", false);
		// Once a mapping has succeeded, the request is skipped on later launches.
		if (isMaped) {
			showAdOrNext();
		} else {
			if (NetworkState.getInstance().isConnected()) {
				JsonObject json = new JsonObject();
				json.addProperty("level1", UserLabelStore.getUserLabel().getLevel1());
				// Request code 1 must match the branch in networkCallBack.
				httpPost(1, "", IDataManager.getIRequest("103023", 1, json, null));
			} else {
				// Offline: the dialog cannot be dismissed, and its confirm goes to
				// SplashDialogConfirm.
				showConnectionError();
			}
		}
	}

	private void showAdOrNext() {
		// The yyn build never shows an ad and always waits 2000 ms.
		if (IndustryUtil.isYynApp()) {
			goNextAfterDelay();
		} else {
			List<AdvertisementModel> adList = AdvertisementDao.getInstance().randomByLevels(System.currentTimeMillis(),
					userLabelIds);
			String isEnable = "";
			long adStartTime = 0;
			long adEndTime = 0;

			if (adList != null && adList.size() > 0) {
				AdvertisementModel model = adList.get(0);
				adImagePath = model.getAdImagePath();
				adLinkUrl = model.getAdLinkUrl();
				adStartTime = model.getAdStartTime();
				adEndTime = model.getAdEndTime();
				adShowTime = model.getAdShowTime();
				isEnable = model.getIsEnable();
				adId = model.getId();
			}

			// The ad is skipped when either time is 0, when the show time is under 1 and the
			// enable flag is "0", or when there is no image; with an empty list every default hits
			// the first case. An ad with show time 0 but an enable flag other than "0" still
			// proceeds.
			if ("0".equals(adStartTime + "") || "0".equals(adEndTime + "") || (adShowTime < 1 && isEnable.equals("0")) || TextUtils.isEmpty(adImagePath)) {
				goNextAfterDelay();
			} else {
				// downloadOnly fetches the file without a target view, and
				// SplashAdImageShowListener handles the outcome.
				Glide.with(mContext).downloadOnly().load(adImagePath).listener(new SplashAdImageShowListener(this)).submit();
			}
		}
	}

	final void goNextAfterDelay() {
		Runnable r = new SplashStartTask(this);
		// The delay runs on handler, and SplashStartTask receives this activity.
		handler.postDelayed(r, 2000);
	}

	private void toIndustryPage() {
		Intent intent = new Intent(mContext, Industry1Activity.class);
		intent.putExtra("from", "splash");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		iconImage = (ImageView) findViewById(R.id.icon);
		int res = UIUtil.getIconRes(mContext);
		iconImage.setImageResource(res);

		appNameText = (TextView) findViewById(R.id.appName);
		appNameText.setText(R.string.app_name);

		sloganText = (TextView) findViewById(R.id.slogen);
		sloganText.setText(R.string.app_slogen);

		initUI();

		checkFirstRun();

	}

	private void checkFirstRun() {
		boolean agreementPending = ShareUtilMain.getBoolean("a16", true);
		// a16 defaults to true, so without a stored value the agreement comes first.
		if (agreementPending == false) {
			initData();
		} else {
			AgreementDialog ad = new AgreementDialog(mContext, 1);
			ad.setListener(new SplashAdDialogListener(this));
			ad.show();
		}
	}

	/**
	 * 载入广告图片
	 */
	final void loadAdImage(String imagePath) {

		Glide.with(mContext).downloadOnly().load(imagePath).listener(new SplashAdImageListener(this)).submit();

	}

	private void showConnectionError() {
		final Dialog dialog = MaterialDialogUtil.showConfirm(mContext, R.string.check_connection,
				R.string.load_again, new SplashDialogConfirm(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		if (msg.requestCode == 1) {
			if (msg.result.r == 0) {
				// A successful answer with empty labels still leads to industry selection; only
				// non-empty labels set LABEL_IS_MAPPED and continue to the ad.
				if (TextUtils.isEmpty(msg.result.attrs.get("labels").getAsString())) {
					toIndustryPage();
				} else {
					ShareUtilMain.setBoolean("LABEL_IS_MAPPED", true);
					showAdOrNext();
				}
			} else {
				toIndustryPage();
			}
		}
	}
}
