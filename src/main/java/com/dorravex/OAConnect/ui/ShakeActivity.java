/*
 * Runs a shake-to-match screen. Accelerometer readings are throttled and turned into a speed
 * figure, and a strong enough shake either plays a hand-waving animation directly (shakeMode 1) or
 * first goes through a location permission request. Later steps pass through helper classes that
 * receive this activity. The server answer arrives in networkCallBack under request code 1, where
 * the match is shown, saved through ShakeDao and kept for taps on the result card. The isShaking
 * flag links the two halves: it is set when the animation starts, it stops new shakes from
 * starting anything, and it is cleared once a request-code-1 answer is handled.
 */
package com.dorravex.OAConnect.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import shake.dao.ShakeDao;
import app.location.LocationService;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.circle.shake.ShakeAShakeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.util.AnimPublicUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.HashMap;

public class ShakeActivity extends BaseNetWorkActivity implements SensorEventListener, View.OnClickListener {

	/**
	 * Compared with the scaled speed from onSensorChanged; a change of about 14 m/s² between
	 * accepted samples gives 14 / 70 * 10000 = 2000, which just reaches it.
	 */
	private static final int SHAKE_THRESHOLD = 2000;

	/**
	 * Time of the last accepted sensor event; events less than SHAKE_INTERVAL_MS later are
	 * dropped, so each delta spans at least 70 ms.
	 */
	private long lastShakeTime = 0;
	private static final int SHAKE_INTERVAL_MS = 70;

	private LinearLayout leftBar;

	private TextView bar_right;

	private ImageView handImage;

	/**
	 * Previous accepted reading. Because it starts at zero, the first delta of a device at rest is
	 * gravity at about 9.8, which scales to about 1400 and stays under the threshold.
	 */
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;

	private SensorManager sensorManager;

	LinearLayout layout;

	private static final float ZERO_ANGLE = 0.0f;
	/**
	 * Each swing rotates from 0 to plus or minus this many degrees.
	 */
	private static final float ROTATE_ANGLE = 10.0f;

	/**
	 * Used both as each swing's duration in milliseconds and as the spacing of start offsets, so
	 * the six swings run back to back over 1080 ms.
	 */
	private static final int ROTATE_STEP = 180;

	/**
	 * Set when the animation starts and cleared after a request-code-1 answer; while true new
	 * shakes start nothing, and while false answers are dropped after the spinner is hidden.
	 */
	boolean isShaking;

	ProgressBar loadingBar;

	String extraText;
	String extraText2;

	TextView tipsText;

	private RadioGroup radioGroup;
	private TextView nameText;
	private TextView distanceText;
	private ImageView sexImage;

	SoundPool soundPool;

	/**
	 * Read at key 0 when a match is shown.
	 */
	HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();

	/**
	 * A value of 1 starts the animation straight from a shake; any other value goes through the
	 * permission request first.
	 */
	int shakeMode;

	private ImageView portraitImage;

	/**
	 * Together with url, the target of a tap on the result card, replaced by each successful
	 * match; both start empty, so a tap before any match does nothing.
	 */
	private String archiveId;
	/**
	 * Chooses between two sets of tip strings; it starts at 1 and is overwritten by the type of
	 * each match.
	 */
	int shakeType = 1;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake);

		// Views must be bound before setListener attaches handlers to them.
		initUI();
		setListener();
		initSound();

	}

	private void initUI() {
		leftBar = (LinearLayout) findViewById(R.id.bar_left);
		bar_right = (TextView) findViewById(R.id.bar_right_text);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		handImage = (ImageView) findViewById(R.id.iv_hand);
		layout = (LinearLayout) findViewById(R.id.layout);

		nameText = (TextView) findViewById(R.id.tv_name);
		distanceText = (TextView) findViewById(R.id.tc_distance);
		sexImage = (ImageView) findViewById(R.id.iv_sex);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		tipsText = (TextView) findViewById(R.id.tips);
		portraitImage = (ImageView) findViewById(R.id.imvHeaderPortrait);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
	}

	final void requestShake() {
		// ShakeActivityLocationListener, built with this activity, is the callback given to
		// LocationService for this request.
		LocationService.getInstance().requestLocation(new ShakeActivityLocationListener(this));

	}

	private void initSound() {
		// The pool plays at most one stream at a time, on the system audio stream; loading is left
		// to ShakeSoundLoader, which is started rather than run inline.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
		new ShakeSoundLoader(this).start();
	}

	private void setListener() {
		leftBar.setOnClickListener(this);
		bar_right.setOnClickListener(this);
		layout.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(new ShakeModeChangeListener(this));

	}

	/**
	 * 显示搜索中的状态，并在延迟后继续
	 */
	final void startSearching() {
		loadingBar.setVisibility(View.VISIBLE);
		layout.setVisibility(View.GONE);
		// Type 1 picks the first search tip, and every other value picks the second.
		if (shakeType == 1) {
			tipsText.setText(getResources().getString(R.string.shake_search_tips));
		} else {
			tipsText.setText(getResources().getString(R.string.shake_search_tips2));
		}
		// The search continues in ShakeLocationRequest after 1000 ms, while the spinner is shown.
		new Handler().postDelayed(new ShakeLocationRequest(this), 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so sensor events stop while the screen is not
		// in front.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// SENSOR_DELAY_GAME asks for a fast rate; the 70 ms throttle in onSensorChanged decides
		// how many readings count.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the pool created in initSound, after which it cannot play.
		soundPool.release();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * 
	 * 处理加速度变更事件
	 * 
	 * @param event
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		long currentTime = System.currentTimeMillis();
		// The accepted time is updated before any other work, so the next event is measured from
		// this one.
		if ((currentTime - lastShakeTime) < SHAKE_INTERVAL_MS) {
			return;
		} else {
			lastShakeTime = currentTime;
		}

		float[] values = event.values;

		float x = values[0]; // x轴方向的重力加速度，向右为正
		float y = values[1]; // y轴方向的重力加速度，向前为正
		float z = values[2]; // z轴方向的重力加速度，向上为正

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;
		// Length of the change vector between two accepted readings.
		double deltaSum = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

		// Divides by the nominal 70 ms, not the real gap, then scales by 10000; for example,
		// deltas 6, 8 and 0 give a length of 10 and a speed of 10 / 70 * 10000 ≈ 1428.6, below
		// 2000.
		double speed = deltaSum / SHAKE_INTERVAL_MS * 10000;
		LogUtils.debug(initTag() + ",speed:" + speed + ":" + deltaX + "," + deltaY + "," + deltaZ);

		// A strong shake while isShaking is true is ignored.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && speed >= SHAKE_THRESHOLD) {
			if (!isShaking) {
				if (shakeMode == 1) {
					startShakeAnimation();
				} else {

					// ShakeLocationPermission is handed this activity for the result of the
					// permission request.
					PermissionHelper.requestPermissionsForActivity(this, new ShakeLocationPermission(this));

				}

			}

		}

	}

	/**
	 * 开始手机摇晃动画
	 */
	final void startShakeAnimation() {
		// Set first so sensor events during the 1080 ms animation cannot start a second one.
		isShaking = true;

		// Children start at 0, 180, 360, 540, 720 and 900 ms, alternating right and left swings
		// that share one interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		Animation clockwise = createClockwiseAnimation(0);
		animationSet.addAnimation(clockwise);
		Animation counterClockwise1 = createCounterClockwiseAnimation(ROTATE_STEP);
		animationSet.addAnimation(counterClockwise1);
		Animation clockwise2 = createClockwiseAnimation(2 * ROTATE_STEP);
		animationSet.addAnimation(clockwise2);
		Animation counterClockwise2 = createCounterClockwiseAnimation(3 * ROTATE_STEP);
		animationSet.addAnimation(counterClockwise2);
		Animation clockwise3 = createClockwiseAnimation(4 * ROTATE_STEP);
		animationSet.addAnimation(clockwise3);
		Animation counterClockwise3 = createCounterClockwiseAnimation(5 * ROTATE_STEP);
		animationSet.addAnimation(counterClockwise3);
		// No search starts in this method; ShakeLocationPermission, built with this activity, is
		// the listener on the set.
		animationSet.setAnimationListener(new ShakeAnimationListener(this));
		handImage.startAnimation(animationSet);
	}

	/**
	 * 定位后的回调函数，用于处理返回的数据
	 * 
	 * @param msg
	 */
	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		// The spinner is hidden first, even when the answer is then dropped because isShaking is
		// false.
		if (msg.requestCode == 1) {
			loadingBar.setVisibility(View.GONE);
			if (!isShaking)
				return;
			// r 0 is a match, 2 shows the no-result tip, -1 shows the network-error tip, and any
			// other code shows the server message in a toast.
			if (msg.result.r == 0) {

				if (shakeType == 1) {
					tipsText.setText(getResources().getString(R.string.shake_normal_tips));
				} else if (shakeType == 2) {
					tipsText.setText(getResources().getString(R.string.shake_normal_tips2));
				}

				AnimPublicUtil.showAnimation(this, layout);
				soundPool.play(soundMap.get(0), 1, 1, 0, 0, 1);

				// archiveId, sex and url are optional, while nickName, distance, headIcon and type
				// are read unconditionally; sex is stored as text in remark, so 1 becomes "1".
				JsonObject json = msg.result.attrs;
				ShakeAShakeModel model = new ShakeAShakeModel();
				if (json.has("archiveId")) {
					model.dataid = json.get("archiveId").getAsString();
				}
				if (json.has("sex")) {
					model.remark = json.get("sex").getAsInt() + "";
				}
				model.title = json.get("nickName").getAsString();
				model.content = json.get("distance").getAsString();
				model.imageurl = json.get("headIcon").getAsString();
				model.type = json.get("type").getAsInt();

				if (json.has("url")) {
					model.url = json.get("url").getAsString();
				}

				model.json_content = json.toString();
				// Saved through ShakeDao, the same store ShakeFriendsActivity reads its history
				// list from.
				ShakeDao.getInstance().insertModel(model);
				// Kept for onClick, and shakeType now follows the match's type, which picks the
				// next tip set.
				archiveId = model.dataid;
				shakeType = model.type;
				url = model.url;
				showUserInfo(model);

			} else if (msg.result.r == 2) {
				layout.setVisibility(View.GONE);

				tipsText.setText(getResources().getString(R.string.shake_search_no_tips));
			} else if (msg.result.r == -1) {
				layout.setVisibility(View.GONE);

				tipsText.setText(getResources().getString(R.string.shake_net_error));
			} else {
				layout.setVisibility(View.GONE);
				ToastUtil.showToastShort(msg.result.m);
			}
			// Cleared for every result code, so the next shake can start.
			isShaking = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left:
			finish();
			break;
		case R.id.layout:
			// The two checks are independent, so a match with both a url and an archiveId opens
			// the web page and then the contact page.
			if (!TextUtils.isEmpty(url)) {
				WebViewUtil.toWebViewActivity(url, mContext);
			}
			if (!TextUtils.isEmpty(archiveId)) {
				Intent intent = new Intent(this, ContactInfoActivity.class);
				intent.putExtra("archiveId", archiveId);
				startActivity(intent);
			}
			break;
		case R.id.bar_right_text:
			startActivity(new Intent(this, ShakeFriendsActivity.class));
			break;
		}

	}

	/**
	 * 创建摇晃时手机顺时针旋转的动画
	 * 
	 * @return
	 */
	private RotateAnimation createClockwiseAnimation(int offset) {
		// The pivot is the view's bottom-right corner (1.0, 1.0 of its own size); fillAfter keeps
		// the end angle until the next swing starts.
		final RotateAnimation rotate = new RotateAnimation(ZERO_ANGLE, ROTATE_ANGLE, RotateAnimation.RELATIVE_TO_SELF,
				1.0f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setRepeatCount(0); // 设置重复次数
		rotate.setStartOffset(offset);
		rotate.setDuration((long) ROTATE_STEP);
		rotate.setFillAfter(true);
		return rotate;
	}

	/**
	 * 创建摇晃时手机逆时针旋转的动画
	 * 
	 * @return
	 */
	private RotateAnimation createCounterClockwiseAnimation(int offset) {
		// Same as the clockwise swing, but ending at -10 degrees.
		final RotateAnimation rotate = new RotateAnimation(ZERO_ANGLE, -ROTATE_ANGLE, RotateAnimation.RELATIVE_TO_SELF,
				1.0f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setRepeatCount(0); // 设置重复次数
		rotate.setStartOffset(offset);
		rotate.setDuration((long) ROTATE_STEP);
		rotate.setFillAfter(true);
		return rotate;
	}

	private void showUserInfo(ShakeAShakeModel model) {
		if (model != null) {
			nameText.setText(model.title);
			distanceText.setText(model.content);
			// An empty image url falls back to the default portrait; otherwise that drawable is
			// the placeholder while loading.
			if (!TextUtils.isEmpty(model.imageurl)) {
				ImageLoader.loadWithPlaceholderId(model.imageurl, R.drawable.contacts_user_default, portraitImage);
			} else {
				portraitImage.setImageResource(R.drawable.contacts_user_default);
			}
			// remark holds the sex value set in networkCallBack: "1" shows the male icon, "0" the
			// female one, and anything else hides the icon.
			if (model.remark.equals("1")) {
				sexImage.setVisibility(View.VISIBLE);
				sexImage.setImageResource(R.drawable.ic_sex_male);
			} else if (model.remark.equals("0")) {
				sexImage.setVisibility(View.VISIBLE);
				sexImage.setImageResource(R.drawable.ic_sex_female);
			} else {
				sexImage.setVisibility(View.GONE);
			}
		}
	}

}
