/*
 * Base for logged-in pages that must run the initial data sync. startSync posts the version
 * numbers from VersionSync under REQUEST_SYNCHRONIZED_DATA. A success hands the returned domains
 * and attrs to SyncManager together with syncHandler, and a failure goes to syncHandler as message
 * 10004. handleSyncResult then chooses between moving on and a retry/exit dialog, treating login
 * pages and other pages differently. syncTask is created only in startSync, so syncWithResult and
 * handleSyncResult need startSync to have run first.
 */
package com.dorravex.OAConnect.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.data.dao.LoginConfigDal;
import app.manager.ChatServiceManager;
import com.dorravex.System.System_ConfigManager;
import com.dorravex.OAConnect.data.DataInitManager;
import app.events.EventPoster;
import app.client.base.core.manager.sync.SyncManager;
import app.client.base.core.manager.sync.VersionSync;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.register.NicknameActivity;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * Base for pages that need the initial data sync. Request code REQUEST_SYNCHRONIZED_DATA is
 * handled here, and every other code goes to onNetworkMessage.
 */
public abstract class SynchronizedActivity extends BaseNetWorkActivity {
	SyncManager syncTask;

	LoadingDialog loadingDialog;

	@SuppressLint("HandlerLeak")
	private Handler syncHandler = new SyncHandler(this);

	private boolean isLoginPage() {
		// The name check also matches QuickLoginActivity, since that name contains LoginActivity.
		return getClass().getName().contains("LoginActivity") || getClass().getName().contains("QuickLoginActivity");
	}

	private boolean isQuickLoginPage() {
		return getClass().getName().contains("QuickLoginActivity");
	}

	/**
	 * True when this page was opened by the start chain (splash or launcher shortcut).
	 */
	boolean launchState() {
		String from = getIntent().getStringExtra("from");
		return "splash".equals(from) || "launcher".equals(from);
	}

	/**
	 * True on the login pages, which leave once the sync is done.
	 */
	boolean loIntent() {
		return isLoginPage() || isQuickLoginPage();
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		if (msg.requestCode == REQUEST_SYNCHRONIZED_DATA) {
			if (msg.result.r == 0) {
				syncWithResult(msg.result.domains, msg.result.attrs); // 开始初始化数据
			} else {
				// A non-zero result sends message 10004 to syncHandler instead of starting the
				// sync.
				syncHandler.sendEmptyMessage(10004);
			}
		} else {
			onNetworkMessage(msg);
		}
	}

	protected abstract void onNetworkMessage(AsyncTaskMessage msg);

	final void handleSyncResult() {
		if (isLoginPage() || isQuickLoginPage()) {
			// Login pages leave through toNextPage when syncTask reports isSyncing and otherwise
			// offer retry or exit. Other pages show the dialog only when not syncing, still logged
			// in and not finishing.
			if (syncTask.isSyncing()) {
				LogUtils.info("kelly login SyncDataFailure =====================");
				toNextPage();
			} else if (!isFinishing()) {
				MaterialDialogUtil
						.showAlert(mContext, R.string.dialog_initdata_error, R.string.dialog_retry, R.string.dialog_exit,
								new SyncDialogClickListener(this), new LoginExitClickListener(this))
						.setCancelable(false);
			}
		} else {
			if (!syncTask.isSyncing() && isLogin() && !isFinishing()) {
				MaterialDialogUtil
						.showAlert(mContext, R.string.dialog_initdata_error, R.string.dialog_retry, R.string.dialog_exit,
								new SynchronizedDialogClickListener(this), new ExitDialogClickListener(this))
						.setCancelable(false);
			}
		}

	}

	private void toNextPage() {
		// An empty nickname goes to nickname setup; otherwise MainActivity opens only when a from
		// extra is present. The setup calls below and finish run in every case.
		if (TextUtils.isEmpty(LoginConfigDal.loadLoginConfig().getNickname())) {
			startActivity(new Intent(mContext, NicknameActivity.class));
		} else {
			String toMain = getIntent().getStringExtra("from");
			LogUtils.info(initTag() + "----toNextPage---toMain:" + toMain);
			if (!TextUtils.isEmpty(toMain)) {
				startActivity(new Intent(mContext, MainActivity.class));
			}
		}

		System_ConfigManager.getInstance().setDefalutSystem();
		DataInitManager.create().initAll();
		ChatServiceManager.getInstance().startIfSyncEnabled();
		EventPoster.postLoginCode999();

		finish();
	}

	protected void clearFragments() {
		// All non-null fragments are removed in one transaction; commit after the state is saved
		// throws IllegalStateException.
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null && fragmentList.size() > 0) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragmentList) {
				if (fragment != null) {
					fragmentTransaction.remove(fragment);
				}
			}
			fragmentTransaction.commit();
		}
	}

	/**
	 * 开始启动后台进行初始化数据的同步
	 */
	public void startSync() {
		// Does nothing when not logged in, so syncTask can stay null.
		if (isLogin()) {

			syncTask = new SyncManager();
			String tip = "";
			JsonObject json = new JsonObject();
			json.addProperty("dataVersion", VersionSync.getInstance().getLoginInitVersion());
			json.addProperty("roomVersion", VersionSync.getInstance().getRoomVersion());
			json.addProperty("userVersion", VersionSync.getInstance().getUserVersion());
			// Login pages always get the uncancel loading tip. Other pages get it only when the
			// new syncTask is not syncing, and otherwise start the chat service and send an empty
			// tip.
			if (isLoginPage() || isQuickLoginPage()) {
				tip = getString(R.string.main_loading_data) + "uncancel";
			} else {
				if (!syncTask.isSyncing()) {
					tip = getString(R.string.main_loading_data) + "uncancel";
				} else {
					ChatServiceManager.getInstance().startIfSyncEnabled();
				}

			}
			// The request code must match networkCallBack.
			httpPost(REQUEST_SYNCHRONIZED_DATA, tip, IDataManager.getIRequest("001003", 3, json, null));
		}
	}

	private void syncWithResult(JsonObject domains, JsonObject attrs) {
		if (isLoginPage() || isQuickLoginPage()) {
			// 此处是不可取消的Dialog
			loadingDialog = new LoadingDialog(mContext, false, getString(R.string.main_loading_data));
			loadingDialog.show();
		} else {
			// Other pages show the loading dialog only when syncTask is not syncing.
			if (!syncTask.isSyncing()) {
				loadingDialog = new LoadingDialog(mContext, false, getString(R.string.main_loading_data));
				loadingDialog.show();
			}
		}
		// Results arrive on syncHandler, the same handler that receives the 10004 failure message.
		syncTask.startSync(domains, attrs, syncHandler);
	}

}
