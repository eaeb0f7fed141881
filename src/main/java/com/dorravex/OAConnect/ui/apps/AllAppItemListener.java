/*
 * Handles the all-apps grid actions: opening an app, adding it to or deleting it from the
 * common-apps section, and starting a drag. These edit the activity's displayList and commonCount
 * directly, where index 0 is the common-apps header and indices 1 through commonCount hold the
 * common apps; each add or delete sets commonChanged and notifies the adapter of the rows it
 * touched.
 */
package com.dorravex.OAConnect.ui.apps;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.manager.CommonAppManager;

import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.bluetooth.BluetoothDevicesActivity;
import com.dorravex.OAConnect.ui.wlw.B_UltrasoundGuideActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class AllAppItemListener implements AllAppActivity.AppActionListener {
	final AllAppActivity activity;
	AllAppItemListener(AllAppActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(FuncBean item) {
		CommonAppManager.getInstance().recordUsage(activity.mContext, item);
		// Usage is recorded before this check, so an app with no URL still counts as used.
		if (TextUtils.isEmpty(item.serviceUrl)) {
			ToastUtil.showToastShort("应用维护中");
			return;
		}
		// URLs with the native_ prefix open in-app screens; unknown native keys only get an
		// unsupported toast.
		if (item.serviceUrl.startsWith("native_")) {
			if (item.serviceUrl.equals("native_znbc")) {
				Intent intent = new Intent(activity.mContext, B_UltrasoundGuideActivity.class);
				activity.mContext.startActivity(intent);
			} else if (item.serviceUrl.equals("native_bluetooth_device")) {
				Intent intent = new Intent(activity.mContext, BluetoothDevicesActivity.class);
				activity.mContext.startActivity(intent);
			} else {
				ToastUtil.showToastShort(activity.mContext.getString(R.string.circle_post_type_unsupport));
			}

			return;
		}

		WebViewUtil.toSmallProgramWebViewActivity(activity.mContext, 3, item.serviceUrl, item.iconPath, item.title, item.accountid);
	}

	@Override
	public void onAddClick(FuncBean item, int position) {
		// Items lacking an account id, URL or icon are ignored without a message.
		if (TextUtils.isEmpty(item.accountid) || TextUtils.isEmpty(item.serviceUrl) || TextUtils.isEmpty(item.iconPath)) {
			return;
		}
		if (activity.commonCount >= 14) {
			ToastUtil.showToastShort("首页最多添加14个应用");
			return;
		}
		// Rejects an account id already present among indices 1 through commonCount.
		for (int i = 1; i <= activity.commonCount; i++) {
			String accountid = activity.displayList.get(i).accountid;
			if (!TextUtils.isEmpty(accountid) && accountid.equals(item.accountid)) {
				ToastUtil.showToastShort("不能重复添加");
				return;
			}
		}

		item.category = "常用应用";
		activity.adapter.notifyItemChanged(position, item);
		activity.commonCount++;
		FuncBean displayBean = new FuncBean();
		displayBean.accountid = item.accountid;
		displayBean.title = item.title;
		displayBean.iconPath = item.iconPath;
		displayBean.serviceUrl = item.serviceUrl;
		displayBean.category = "常用应用";
		// commonCount rises first, so with 3 common apps the copy goes in at index 4, just after
		// the last one.
		activity.displayList.add(activity.commonCount, displayBean);
		activity.adapter.notifyItemInserted(activity.commonCount);
		// Later rows are rebound since their positions shifted.
		activity.adapter.notifyItemRangeChanged(activity.commonCount, activity.displayList.size() - activity.commonCount);
		activity.commonChanged = true;
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder, FuncBean item) {
		String barBtniText = ((BaseActivity)activity).bar_btn.getText().toString();
		// Until the bar button shows the finish text, a long press enters edit mode instead of
		// dragging.
		if (!activity.getString(R.string.finish).equals(barBtniText)) {
			activity.enterEditMode();
		} else {
			activity.itemTouchHelper.startDrag(viewHolder);
		}
	}

	@Override
	public void onDeleteClick(FuncBean item, int position) {
		if (TextUtils.isEmpty(item.accountid) || TextUtils.isEmpty(item.serviceUrl) || TextUtils.isEmpty(item.iconPath)) {
			return;
		}
		if (activity.commonCount <= 0) {
			activity.commonCount = 0;
			return;
		}
		// A tap below the common section: the first equal entry is removed only if it lies within
		// the common section.
		if (position > activity.commonCount) {
			int origPosition = activity.displayList.indexOf(item);
			if (origPosition <= activity.commonCount) {
				item.category = "行业应用";
				activity.displayList.remove(origPosition);
				activity.adapter.notifyItemRemoved(origPosition);
				activity.adapter.notifyItemRangeChanged(origPosition, activity.displayList.size() - origPosition);
				activity.commonCount--;
			}
		} else {
			// A tap inside the section: the last equal entry gets its category reset, then the
			// tapped row is removed.
			int origPosition = activity.displayList.lastIndexOf(item);
			activity.displayList.get(origPosition).category = "行业应用";
			activity.displayList.remove(position);
			activity.adapter.notifyItemRemoved(position);
			activity.commonCount--;
			activity.adapter.notifyItemRangeChanged(position, activity.displayList.size() - position);
		}
		activity.commonChanged = true;
	}
}
