/*
 * Shows the stored shake history from ShakeDao in a list, with the empty view taking its place
 * when there are no rows. Tapping a row of type 1 opens the contact page by its dataid and type 2
 * opens its url in the web view; other types do nothing. The title-bar button gets a
 * ShakeFriendsClearClick built with this activity and the adapter.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import shake.dao.ShakeDao;

import com.dorravex.OAConnect.adapter.ShakeListAdapter;
import com.dorravex.OAConnect.model.circle.shake.ShakeAShakeModel;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ShakeFriendsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;

    private CommonEmptyView emptyView;

    /**
     * Same list object that is given to the adapter, so click positions index the rows shown.
     */
    List<ShakeAShakeModel> historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_friend_layout);

        initTitleBarBtn("摇到的历史", "清空");
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);

        // setEmptyView shows the empty view whenever the adapter has no items; its text is set
        // once here.
        listView.setEmptyView(emptyView);
        emptyView.showEmpty(getString(R.string.shake_no_friends));

        listView.setOnItemClickListener(this);

        historyList = ShakeDao.getInstance().getAllModels();
        ShakeListAdapter adapter = new ShakeListAdapter(mContext, historyList);
        listView.setAdapter(adapter);

        bar_btn.setOnClickListener(new ShakeFriendsClearClick(this,adapter));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (historyList.get(position).type == 1) {
            Intent intent = new Intent(this, ContactInfoActivity.class);
            intent.putExtra("archiveId", historyList.get(position).dataid);
            startActivity(intent);
        } else if (historyList.get(position).type == 2) {
            WebViewUtil.toWebViewActivity(historyList.get(position).url, mContext);
        }

    }

}
