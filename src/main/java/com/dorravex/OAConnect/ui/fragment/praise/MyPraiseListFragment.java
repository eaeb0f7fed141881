/*
 * Shows one tab of praise records as a paged list, received or sent depending on the position
 * argument. requestPraiseList posts pageIndex and praiseType, and networkCallBack passes the reply
 * either to showPraiseList, which appends rows or marks the end, or to showError.
 * LoadMoreScrollListener and EmptyRetryListener drive it through shared package fields such as
 * loading, pageIndex, reachedEnd and the footer views. A pull-to-refresh resets paging, but old
 * rows are cleared only when its reply arrives.
 */
package com.dorravex.OAConnect.ui.fragment.praise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.list.PraiseListAdapter;
import com.dorravex.OAConnect.model.me.MyPraiseListInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.fragment.RefreshListFragment;
import com.dorravex.OAConnect.ui.me.MyPraiseListActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPraiseListFragment extends RefreshListFragment{
	private static final String ARG_POSITION = "position";
	private ListView listView;
	private CommonEmptyView emptyView;
	/**
	 * Set by onRefresh so that the next successful reply replaces the rows instead of appending to
	 * them.
	 */
	private boolean refreshing;

	/**
	 * Position 0 selects received praise (type 1), and any other value selects sent praise (type
	 * 2).
	 */
	private int position;

	private PraiseListAdapter adapter;
	private List<MyPraiseListInfo.PraiseListInfo> praiseList = new ArrayList<>();

	// 加载更多布局
	ViewVisibilityToggle footerHelper;
	ProgressBar loadMoreProgress;
	TextView loadMoreText;

	public int pageIndex = 0;
	/**
	 * Holds the pageIndex whose reply came back empty.
	 */
	public int emptyPage = -1;
	public int praiseType = 1; //1表示我收到的，2表示我发出的
	public boolean reachedEnd = false; // 当没有数据时，设置为true

	/**
	 * True from requestPraiseList until its reply arrives. The scroll listener does not page while
	 * it is set.
	 */
	boolean loading;
	MyPraiseListActivity activity;

	void requestPraiseList() {
		startLoading();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("page", pageIndex);
		jsonObject.addProperty("type", praiseType);
		JsonObject request = IDataManager.getIRequest("016003",
				2, jsonObject, null);
		httpPost(1, "", request);
	}
	private void startLoading() {
		emptyView.showLoading();
		loading = true;
	}

	private void setListener() {
		emptyView.setOnClickListener(new EmptyRetryListener(this));

		listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	@Override
	public void initData() {
		setListener();
		requestPraiseList();
	}

	@Override
	public void initView() {
		super.initView();
		position = getArguments().getInt(ARG_POSITION);
		activity = (MyPraiseListActivity) getActivity();
		if (position == 0) {
			praiseType = 1;
		} else {
			praiseType = 2;
		}
		// The list field outlives the view, so rows from an earlier view are dropped before the
		// adapter is rebuilt.
		if (praiseList != null && praiseList.size() > 0) {
			praiseList.clear();
		}
		listView = (ListView) view.findViewById(R.id.lv_pull_to_refresh_view);
		emptyView = (CommonEmptyView) view.findViewById(R.id.ll_empty_view);
		listView.setEmptyView(emptyView);
		getRefreshLayout().setEnableLoadMore(false);
		refreshing = false;
		View footer = LayoutInflater.from(activity).inflate(R.layout.pull_to_refresh_footer, null, false);
		footerHelper = new ViewVisibilityToggle(footer.findViewById(R.id.result_footer));
		loadMoreProgress = (ProgressBar)footer.findViewById(R.id.pb_load_more);
		loadMoreText = (TextView)footer.findViewById(R.id.tv_load_more);
		// Added as a non-selectable footer and kept hidden until the scroll listener shows it.
		listView.addFooterView(footer, null, false);
		footerHelper.hide();
		adapter = new PraiseListAdapter(activity, praiseType, praiseList);
		listView.setAdapter(adapter);
		// With no rows yet, this disables pull-to-refresh.
		getRefreshLayout().setEnableRefresh(!(praiseList.size() == 0));
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage message) {
		switch (message.requestCode) {
			case 1:
				if (message.result.r == 0) {
					showPraiseList(message.result.domains.toString());
				} else {
					showError(message.result.m);
				}

				// Cleared after either outcome so that scrolling can page again.
				if (loading) {
					loading = false;
				}
				break;
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		super.onRefresh(refreshLayout);
		if (NetworkState.getInstance().isConnected()) {
			// Rows stay visible until the reply arrives, and showPraiseList clears them then
			// because refreshing is set.
			pageIndex = 0;
			reachedEnd = false;
			refreshing = true;
			requestPraiseList();
		} else {
			ToastUtil.showToastLong(getString(R.string.error_network));
			stopRefreshing();
		}
	}

	public static MyPraiseListFragment newInstance(int position) {
		MyPraiseListFragment myCircleListFragment = new MyPraiseListFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		myCircleListFragment.setArguments(args);
		return myCircleListFragment;
	}

	private void showPraiseList(String praiseResult) {
		if (refreshing) {
			refreshing = false;
			stopRefreshing();
			// For example, a refresh over 40 rows whose reply has 20 leaves 20 rows, not 60.
			praiseList.clear();
		}
		footerHelper.hide();
		if (position == 0) {
			emptyView.setEmptyText(getString(R.string.my_praise_list_no_receive_praise));
		} else {
			emptyView.setEmptyText(getString(R.string.my_praise_list_no_send_praise));
		}
		MyPraiseListInfo myPraiseListInfo = JsonUtils.fromJsonObject(praiseResult, MyPraiseListInfo.class);
		if (myPraiseListInfo != null) {
			// The tab title count is updated from every parsed reply, even an empty page.
			activity.updateTabTitle(position, myPraiseListInfo.getCount());
			List<MyPraiseListInfo.PraiseListInfo> list = myPraiseListInfo.getPraiseList();
			if (list != null) {
				if (list.size() == 0) {
					// An empty page marks the end. A null list or an unparsed reply leaves the end
					// flag and the rows as they were.
					reachedEnd = true;
					emptyPage = pageIndex;
				} else {
					praiseList.addAll(list);
				}
			}
		}
		adapter.setItems(praiseList);
		// Refresh is re-enabled only once at least one row exists.
		getRefreshLayout().setEnableRefresh(!(praiseList.size() == 0));
	}
	/**
	 * Rows already loaded are kept. The empty view, the refresh state and the footer are reset,
	 * and a failed next page is asked for again on the next scroll to the bottom.
	 */
	private void showError(String m) {
		ToastUtil.showToastLong(m);
		if (pageIndex > 0) {
			// For example, if page 3 fails, pageIndex drops to 2 and the next scroll raises it to
			// 3 again. Page 0 stays at 0.
			pageIndex--;
		}
		emptyView.showLoadFailed();
		if (refreshing) {
			refreshing = false;
			stopRefreshing();
		}
		footerHelper.hide();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_praise_list;
	}
}
