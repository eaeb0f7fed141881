/*
 * Shows the user's visible public accounts in a list with a letter side bar. initData hands an
 * AccountListLoader to the task executor; the loader fills accounts and letterPositions, then
 * signals handler, whose ListRefreshHandler pushes the list into adapter. An account update event
 * from the event bus reruns that load. The list carries one header row that opens the full public
 * account screen, so list positions run one ahead of indices into accounts.
 */
package com.dorravex.OAConnect.ui.publicaccount.list;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.fragment.NXListFragment;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.ui.publicaccount.adapter.PublicAccountAdapter;
import com.dorravex.OAConnect.ui.publicaccount.allapp.NoAttentionPublicActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicAccountListFragment extends NXListFragment<PublicAccountModel>
        implements View.OnClickListener, AdapterView.OnItemClickListener, ShowView.OnTouchingLetterChangedListener {
    PublicAccountAdapter adapter;
    /**
     * The loader reassigns this field, and the adapter sees the new list only through setListData.
     */
    List<PublicAccountModel> accounts = new ArrayList<>();
    /**
     * Maps an initial letter to the index in accounts of its first entry. Each load clears and
     * refills it.
     */
    HashMap<String, Integer> letterPositions = new HashMap<>();
    /**
     * Created when the field is initialized, so it exists before any load can signal it.
     */
    Handler handler = new ListRefreshHandler(this);

    private ShowView letterBar;
    private TextView letterHint;
    private ListView listView;


    @Override
    public void initData() {
        super.initData();
        // A new task is built for every load, so each update event starts its own background run.
        ThreadPoolManager task = new ThreadPoolManager();
        task.setCallback(new AccountListLoader(this));
        TaskExecutor.getInstance().execute(task);
    }

    @Override
    public void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.listview);
        letterBar = (ShowView) findViewById(R.id.lvShowListView);
        letterHint = (TextView) findViewById(R.id.tvLetter);
        View headview = LayoutInflater.from(mContext).inflate(R.layout.header_my_public_account, null);
        LinearLayout ll_all_account = (LinearLayout) headview.findViewById(R.id.ll_all_account);
        ll_all_account.setOnClickListener(this);
        // The header takes list position 0, which the item click and letter bar handlers offset
        // for.
        listView.addHeaderView(headview);
        // The adapter starts with the empty initial list until the first load finishes.
        adapter = new PublicAccountAdapter(accounts, this);
        listView.setAdapter(adapter);
        letterBar.setTextView(letterHint);
        letterBar.setOnTouchingLetterChangedListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_account:
                UMengUtil.onEventClick(mContext, getString(R.string.home_msg), getString(R.string.umeng_all_public_account));
                Intent intent = new Intent(mContext, NoAttentionPublicActivity.class);
                intent.putExtra("from", "0");
                startActivity(intent);
                break;
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PublicAccountUpdateEvent event) {
        if (event == null) {
            return;
        }
        initData();
    }

    @Override
    protected String getModelFullSpell(PublicAccountModel model) {
        return model.getaccount_py();
    }

    @Override
    protected boolean isDelayLoad() {
        return true;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_public_account;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UMengUtil.onEventClick(mContext, getString(R.string.home_msg), getString(R.string.umeng_public_account_list));
        Intent mIntent = new Intent(mContext, PublicChatActivity.class);
        // The position includes the header, so position 1 maps to accounts index 0.
        mIntent.putExtra("accountId", accounts.get(position - 1).getaccount_accountid());
        mIntent.putExtra("account_position", position);
        startActivity(mIntent);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // A letter with no account leaves the list where it is but still shows the hint.
        if (letterPositions.get(s) != null) {
            int position = letterPositions.get(s);
            // Adding one skips the header: a letter whose first account is at index 3 selects row
            // 4.
            listView.setSelection(position + 1);
        }
        letterHint.setText(s);
        letterHint.setVisibility(View.VISIBLE);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

    }

}
