/*
 * Lists blacklisted entries. onCreate wires the title, the list view, an empty view with a tip
 * text and an item click listener. Every onResume then reloads the entries from BlackListDao and
 * sets a fresh adapter, so the list reflects changes made while the screen was away.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;
import android.widget.ListView;

import app.data.dao.BlackListDao;

import com.dorravex.OAConnect.adapter.list.BlackListAdapter;
import com.dorravex.OAConnect.model.BlackListModel;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class Me_Black_List extends BaseActivity{

	/**
	 * This initial empty list is replaced by the query result in initData.
	 */
	List<BlackListModel> blackList = new ArrayList<BlackListModel>();
	private BlackListAdapter blackListAdapter;
	private ListView blackListView;
	private CommonEmptyView emptyView;
	
	private void initData(){
		// Runs on every resume, and each time a new adapter replaces the previous one instead of
		// updating it.
		blackList = BlackListDao.getInstance().queryBlacklist("", new String[]{}, "");
		blackListAdapter = new BlackListAdapter(mContext, blackList);
		blackListView.setAdapter(blackListAdapter);
	}

	private void initUI(){
		initTitleBar(R.string.me_black_list, null);
		blackListView = (ListView) findViewById(R.id.listview);
		emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
	
		// The ListView shows this view by itself whenever the adapter holds no items.
		blackListView.setEmptyView(emptyView);
		emptyView.showEmpty(getString(R.string.me_black_list_tips));
		blackListView.setOnItemClickListener(new BlackListItemClickListener(this));
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
}
