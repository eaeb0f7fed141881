/*
 * Searches users by a typed key and shows one list that holds up to three local friend matches
 * followed by paged server results, each row tagged with a view type. Pressing the search text or
 * the keyboard's search action runs searchDataByKey, which rejects empty input and the logged-in
 * user's own nickname, phone or user name, clears the list, adds the local rows and then posts
 * request 1 for page 1. networkCallBack passes a successful reply to updateData, which appends
 * server rows, and onLoadMore asks for the next page by raising pageIndex. Emptying the field, by
 * typing or by tapping the clear icon, resets the key, page and list through the text watcher.
 * Tapping a row opens ContactInfoActivity with that row's identifiers.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.LoginConfigDal;
import app.data.json.ContactJsonParser;

import com.dorravex.OAConnect.adapter.contacts.SearchResultAdapter;
import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.base.view.BaseRefreshToolBarActivity;
import com.dorravex.OAConnect.manager.bll.search.SearchLocalManager;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.SearchUserInfo;
import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.KeyboardUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索活动
 */
public class SearchUsersActivity extends BaseRefreshToolBarActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    /**
     * Stays true until the first non-empty server page has added the "人脉" header, so that header
     * appears once per search; searchDataByKey sets it back to true.
     */
    boolean isRenMaiTitle = true;
    private ListView mListView;
    private EditText mEditTextSearch;

    private SearchResultAdapter mAdapter;
    /**
     * The single list behind the adapter: local rows first, then server rows in page order. It is
     * cleared by each new search and whenever the input becomes empty.
     */
    private List<SearchUserInfo> mListData = new ArrayList<>();
    private Drawable mIconSearchClear;
    private LoginConfig loginconfig;
    private TextView searchTv;
    private ContactJsonParser ContactsJsonManager_DAL;
    private String searchKey;
    /**
     * Page number sent to the server; starts at 1, is raised by onLoadMore and is lowered again by
     * networkCallBack when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Filled from the login config in initViewData and compared with the key in searchDataByKey so
     * the user cannot search for themselves.
     */
    private String nickName;
    private String phone;
    private String uesrName;

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.bar_left) {
                finish();
            } else if (viewId == R.id.searchTv) {
                searchDataByKey();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.contacts_search_server;
    }

    @Override
    public int getToolBarLayoutId() {
        return R.layout.common_title_search;
    }

    @Override
    public boolean isOpenViewState() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showContentView();
        // Pull-to-refresh stays off; load-more is switched on only by updateData when the server
        // reports more than 10 matches.
        getRefreshLayout().setEnableRefresh(false);
        getRefreshLayout().setEnableLoadMore(false);

        RelativeLayout backView = (RelativeLayout) findViewById(R.id.bar_left);
        backView.setOnClickListener(clickListener);
        setTitlePressColor(backView);
        mEditTextSearch = (EditText) findViewById(R.id.bar_serach_edit);
        // Read before any typing, so the search text starts enabled only if the field already
        // holds text.
        searchKey = mEditTextSearch.getText().toString().trim();
        mEditTextSearch.setHint("昵称/手机号/用户名");
        mEditTextSearch.addTextChangedListener(textWatcher);
        mEditTextSearch.setOnEditorActionListener(this);

        mIconSearchClear = getResources().getDrawable(R.drawable.register_delete_ic);
        searchTv = (TextView) findViewById(R.id.searchTv);
        searchTv.setVisibility(View.VISIBLE);
        setTitlePressColor(searchTv);
        searchTv.setOnClickListener(clickListener);
        searchTv.setEnabled(!TextUtils.isEmpty(searchKey));
        mListView = (ListView) findViewById(R.id.contacts_search_userinfo_listView);
        mAdapter = new SearchResultAdapter(mContext, mListData, searchKey);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        setOnclick();
    }


    @Override
    public void initViewData() {
        super.initViewData();
        loginconfig = LoginConfigDal.loadLoginConfig();
        ContactsJsonManager_DAL = new ContactJsonParser();
        nickName = loginconfig.getLoginUserInfo().getNickname();
        phone = loginconfig.getLoginUserInfo().getmobilePhone();
        uesrName = loginconfig.getUserName();
    }

    /**
     * 本地数据
     */
    private void getContactsData(String searhKey) {

        List<SearchUserInfo> data = new ArrayList<>();
        // Only the first three local matches become rows. With 5 matches the result is a header, 3
        // friend rows and a "more friends" row (5 rows); with 2 matches it is a header and 2 rows.
        List<SearchModel> mDatas = SearchLocalManager.getInstance().search(searhKey.trim(), true, true);
        LogUtils.i(initTag() + "--本地数据：" + mDatas.size());
        int size = mDatas.size() < 3 ? mDatas.size() : 3;
        if (size > 0) {
            SearchUserInfo friendHeader = new SearchUserInfo();
            // View types used by this screen: 1 friend row, 2 section header, 3 "more friends"
            // row, 4 the extra row added in updateData.
            friendHeader.setTypeView(2);
            friendHeader.setShowName("好友");
            data.add(friendHeader);
        }
        for (int i = 0; i < size; i++) {
            SearchModel searchModel = mDatas.get(i);
            SearchUserInfo userinfo = new SearchUserInfo();
            userinfo.setShowName(searchModel.getTitle());
            userinfo.setNickName(searchModel.getTitle());
            userinfo.setTypeView(1);
            userinfo.setSearchModel(searchModel);
            data.add(userinfo);
        }
        if (mDatas.size() > 3) {
            SearchUserInfo moreFriendsRow = new SearchUserInfo();
            moreFriendsRow.setTypeView(3);
            moreFriendsRow.setShowName("查看更多好友");
            data.add(moreFriendsRow);
        }
        // Appends to mListData, which searchDataByKey has just cleared, so local rows always lead
        // the list.
        mListData.addAll(data);
        mAdapter.updateData(mListData, searchKey);
        // With no local matches the loading view stays up until the network reply decides between
        // content and the empty view.
        if (mListData.size() > 0) {
            showContentView();
        }
    }

    /**
     * 网络数据
     */
    private void getSearchData(String searhKey, int pageIndex) {
        JsonObject param = new JsonObject();
        param.addProperty("currentPage", "" + pageIndex);
        param.addProperty("searchKey", searhKey);

        // Request code 1 is the only code networkCallBack handles.
        httpPost(1, "", IDataManager.getIRequest("002008", 1, param, null));
    }


    private void searchDataByKey() {
        searchKey = mEditTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtil.showToastShort("输入框为空");
            return;
        }
        if(searchKey.equals(nickName) || searchKey.equals(phone) || searchKey.equals(uesrName)){
            ToastUtil.showToastShort(getString(R.string.no_add_myself));
            return;
        }

        // Disabled until networkCallBack re-enables it; onEditorAction checks the same flag, so a
        // second search cannot start while one is pending.
        searchTv.setEnabled(false);
        KeyboardUtils.hideKeyboard(AppContext.getConfig().getCurrentActivity());
        showLoadingView();
        removeFooterView(mListView);
        // The list must be cleared and the page reset before getContactsData, because it appends
        // rather than replaces.
        mListData.clear();
        pageIndex = 1;
        isRenMaiTitle = true;
        getContactsData(searchKey);
        getSearchData(searchKey, pageIndex);
    }


    // 搜索框文字
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable etd) {
            // Non-blank text shows the trailing clear icon and enables searching; blank text hides
            // the icon and wipes the results.
            if (mEditTextSearch.getText().toString().trim().length() > 0) {
                updateSearchTvState(true);
                mEditTextSearch.setPadding(0, 0, Utils.dip2px(mContext, 10), 0);
                mEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconSearchClear, null);

            } else {
                mEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                updateSearchTvState(false);
                // Resetting key, page, list, footer and load-more here keeps stale results and
                // pages from an earlier search off the screen.
                searchKey = "";
                pageIndex = 1;
                mListData.clear();
                removeFooterView(mListView);
                mAdapter.updateData(mListData,searchKey);
                getRefreshLayout().setEnableLoadMore(false);
            }
        }
    };

    // 点击事件
    private void setOnclick() {
        mEditTextSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) { //判断手指的抬起动作
                    int eventX = (int) event.getX();
                    // A finger lifted within the last 127 pixels of the view's width counts as a
                    // tap on the clear icon.
                    if (eventX > v.getWidth() - 127) {
                        if (!mEditTextSearch.getText().toString().equals("")) {
                            // Setting empty text fires the text watcher, which clears the list and
                            // disables the search text.
                            mEditTextSearch.setText("");
                            pageIndex = 1;
                            //如果不设置EditText为不可编辑状态，点击小图标会弹出软键盘
                            int currentSetting = mEditTextSearch.getInputType();
                            mEditTextSearch.setInputType(InputType.TYPE_NULL);
                            mEditTextSearch.onTouchEvent(event); //再次触发事件
                            mEditTextSearch.setInputType(currentSetting);

                            //清除小图标
                            mEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            // Consumes the tap only when it cleared text; otherwise false lets the
                            // EditText handle the touch normally.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

        int requestCode = msg.requestCode;
        if (requestCode == 1) {
            // Re-enabled whatever the outcome so the user can search again after a failure.
            searchTv.setEnabled(true);
            finishRefreshAndLoad();
            if (msg.result.r == 0) {
                updateData(msg);
            }else{
                // Rolls the page back so the next load-more asks for the same page again: if page
                // 3 fails, pageIndex returns to 2 and the next onLoadMore requests 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The empty view appears only when the local search added nothing either.
                if (mListData.size() == 0){
                    showEmptyView(getString(R.string.search_public_no_data));
                }
            }
        }
    }

    /**
     * 更新数据
     */
    private void updateData(AsyncTaskMessage msg) {
        int count = msg.result.attrs.get("count").getAsInt();
        // 10 is used here as the page size: more than 10 total matches means another page may
        // exist.
        getRefreshLayout().setEnableLoadMore(count > 10);

        JsonArray ja = msg.result.domains.getAsJsonArray("userList").getAsJsonArray();
        if (ja != null && ja.size() > 0) {
            if (isRenMaiTitle) {
                // Adds the type 4 row only when the local section has exactly one friend: a header
                // plus one friend is 2 rows, while two friends make 3 rows and three or more also
                // add a "more friends" row.
                if (mListData.size() > 0 && mListData.size() < 3) {
                    SearchUserInfo searchMoreRow = new SearchUserInfo();
                    searchMoreRow.setTypeView(4);
                    mListData.add(searchMoreRow);
                }
                isRenMaiTitle = false;
                SearchUserInfo contactsHeader = new SearchUserInfo();
                contactsHeader.setTypeView(2);
                contactsHeader.setShowName("人脉");
                mListData.add(contactsHeader);
            }
            List<SearchUserInfo> data = ContactsJsonManager_DAL.parseSearchUsers(ja);
            LogUtils.i(initTag() + "---updateData--data:" + data.size());
            if (data != null && data.size() > 0) {
                showContentView();
                mListData.addAll(data);

                mAdapter.updateData(mListData, searchKey);
                // A page shorter than 10 rows is taken as the last one. With count 25 the pages
                // hold 10, 10 and 5 rows, and the third adds the no-more footer.
                if (data.size() < 10) {
                    addNoMoreDataView(mListView);
                }
                // Load-more stays on only for a full page of 10 when the total exceeds 10.
                getRefreshLayout().setEnableLoadMore(data.size() < 10 || count <= 10 ? false : true);
            }

        } else {
            // An empty server page shows the empty view if nothing is listed, otherwise it marks
            // the end of the existing results.
            if (mListData.size() == 0) {
                showEmptyView(getString(R.string.search_public_no_data));
            }else{
                showContentView();
                addNoMoreDataView(mListView);
                getRefreshLayout().setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard for the search field after the base back handling.
        Utils.hideSoftInputEditText(mContext, mEditTextSearch);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs the search only when the search text is enabled, that is the input is non-blank and
        // no request is pending; the search action is consumed either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
            if (searchTv.isEnabled()) {
                searchDataByKey();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and extra rows also pass this check, so their intent carries whatever identifiers
        // those rows hold.
        if (position < mListData.size()){
            Intent intent = new Intent(mContext, ContactInfoActivity.class);
            intent.putExtra("jid", mListData.get(position).getJID());
            intent.putExtra("archiveId", mListData.get(position).getarchiveId());
            intent.putExtra("isEnable", mListData.get(position).getisEnable());
            intent.putExtra("isJoined", mListData.get(position).getisJoined());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is raised before the request; networkCallBack lowers it again if the reply
        // fails.
        pageIndex++;
        getSearchData(searchKey, pageIndex);
    }

    /**
     * 设置搜索是否可用
     */
    public void updateSearchTvState(boolean state) {
        // Enabled shows the theme colour, disabled the gray colour, so the colour always matches
        // the state.
        searchTv.setEnabled(state);
        searchTv.setTextColor(ContextCompat.getColor(mContext, state ? R.color.theme : R.color.cl_gray2));
    }
}
