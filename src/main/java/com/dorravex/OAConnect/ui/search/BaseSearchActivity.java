/*
 * Base screen for keyword search: it reads the search type and key from the launching intent,
 * posts a request whose body the subclass builds, and turns the server reply into title, item and
 * see-more rows shown through SearchAdapter. A search starts from the keyboard search action or
 * the search button via doSearch, which runs the key through an RxJava chain. requestSearch posts
 * request code 1, and networkCallBack parses its reply into resultList, then redraws either the
 * list or the empty view. With pagingEnabled, page advances after each good reply, and a footer
 * marks the end and also turns load-more off. Subclasses supply buildSearchParams and showTypeBar
 * and may change where rows are appended.
 */
package com.dorravex.OAConnect.ui.search;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravex.OAConnect.adapter.search.SearchAdapter;
import com.dorravex.OAConnect.manager.bll.search.SearchGroupEnum;
import com.dorravex.OAConnect.manager.bll.search.SearchLocalManager;
import com.dorravex.OAConnect.model.jssdk.EarsNumberJsRequest;
import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.model.search.SearchServerModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends BaseRefreshActivity implements AbsListView.OnScrollListener, TextView.OnEditorActionListener {
    @BindView(R.id.bar_serach_edit)
    EditText mEditSearch;
    @BindView(R.id.bar_serach_del)
    ImageView ivDelete;
    @BindView(R.id.ll_empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.searchTv)
    TextView searchTv;


    /**
     * 列表底部的加载更多布局
     */
    private View footerView;
    /**
     * True while footerView is attached to the list; it stops addListFooter from adding a second
     * footer and removeListFooter from removing one that is not there.
     */
    private boolean footerShown;

    /**
     * 搜索的结果集
     */
    protected List<SearchModel> resultList = new ArrayList<>();
    /**
     * Created in initView around resultList itself, then refreshed with updateData after each
     * reply.
     */
    protected SearchAdapter resultAdapter;
    /**
     * Starts at 1. Page 1 is the one that shows the loading state and gets group title rows, and
     * page only grows after a successful reply when pagingEnabled is set.
     */
    protected int page = 1;                                //列表的页码
    /**
     * Used in parseResults: a group whose total count is below this and came back in full counts
     * as the last page.
     */
    protected int pageSize = 15;                            //列表分页，每页的数量
    protected String searchKey;                         //搜索关键字
    /**
     * 是否支持分页加载
     */
    protected boolean pagingEnabled = false;


    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);


    // -------------------------------------  列表底部加载更多自定义布局 ---------------------------------------
    private void addListFooter() {
        // Load-more is switched off even when the footer is already up, so repeated end-of-data
        // replies keep it off.
        setRefreshEnabled(false);
        if (footerShown) {
            return;
        }
        footerView = createFooterView();
        mListView.addFooterView(footerView);
        footerShown = true;
    }

    final void removeListFooter() {
        setRefreshEnabled(true);
        // Returns early when the list has no footers at all; by then load-more has already been
        // switched back on.
        int footerViewsCount = mListView.getFooterViewsCount();
        LogUtils.info(initTag() + "---footerViewsCount:" + footerViewsCount);
        if (footerViewsCount == 0) {
            return;
        }
        // Only the footer this class added is removed, and only once, because footerShown is
        // cleared afterwards.
        if (footerView != null && footerShown) {
            mListView.removeFooterView(footerView);
            footerShown = false;
        }
    }

    /**
     * Builds the body of each search request; requestSearch calls it every time it posts request
     * 1.
     */
    protected abstract JsonObject buildSearchParams();

    protected List<SearchModel> searchLocalData(String content) {
        List<SearchModel> searchLocalList = new ArrayList<>();
        // Empty content or a logged-out user yields an empty list without querying
        // SearchLocalManager.
        if (TextUtils.isEmpty(content))
            return searchLocalList;
        if (!isLogin())
            return searchLocalList;

        // The local search is scoped by searchType as read from the intent.
        searchLocalList = SearchLocalManager.getInstance().search(content, searchType);
        LogUtils.info(initTag() + "--searchLocalData--searchList:" + searchLocalList.size());
        return searchLocalList;
    }

    protected String searchType;
    protected EarsNumberJsRequest earsRequest;

    protected void getIntentData() {
        // i1 carries the search type and i2 the initial keyword; SearchActivity passes the same
        // keys when it opens SearchMoreActivity.
        searchType = getIntent().getStringExtra("i1");
        searchKey = getIntent().getStringExtra("i2");
        earsRequest = getIntent().getParcelableExtra("Ears_Search_Data");
        LogUtils.info(initTag() + "--searchKey:" + searchKey + "--searchType:" + searchType);

        // Missing extras become an empty key, an empty type and a blank EarsNumberJsRequest, so
        // the searchType.equals calls in parseResults and the earsRequest reads in SearchActivity
        // don't meet null.
        if (searchKey == null)
            searchKey = "";
        if (searchType == null)
            searchType = "";

        if (earsRequest == null)
            earsRequest = new EarsNumberJsRequest();
    }

    @Override
    public void initView() {
        super.initView();
        // Intent data must be read before the adapter is built, because SearchAdapter receives
        // searchKey here.
        getIntentData();
        initTitleBar(getResources().getString(R.string.chat_list_search), null);
        emptyView.showEmpty(getString(R.string.search_public_no_data));
        searchTv.setVisibility(View.VISIBLE);


        resultAdapter = new SearchAdapter(mContext, resultList, searchKey);
        mListView.setAdapter(resultAdapter);

        // The search button starts enabled only if the box already holds non-blank text.
        boolean enabled = !TextUtils.isEmpty(mEditSearch.getText().toString().trim());
        updateSearchTvState(enabled);
        mEditSearch.setOnEditorActionListener(this);
        mEditSearch.addTextChangedListener(searchTextWatcher);
        mListView.setOnScrollListener(this);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only request code 1 is handled, which is the code requestSearch posts.
        if (msg.requestCode == 1) {
            emptyView.setVisibility(View.GONE);
            // Re-enables the button that requestSearch disabled while the request was in flight.
            searchTv.setEnabled(true);
            finishRefreshAndLoad();
            IResponse iResponse = msg.result;
            // On a non-zero result code the list is redrawn from the rows already held, and page
            // stays unchanged.
            if (iResponse.r != 0) {
                refreshResultView();
                return;
            }
            SearchServerModel model = JsonUtils.fromJsonObject(iResponse.domains.toString(), SearchServerModel.class);
            //重组数据，显示到列表
            parseResults(model);
            refreshResultView();

            //猪耳时，直接跳转
            if ("pig".equals(searchType) && page == 1 && model.getInfos().size() == 1 && model.getInfos().get(0).getCount() == 1) {
                WebViewUtil.toNewProcessWebActivityUrl(model.getInfos().get(0).getData().get(0).getUrl());
                return;
            }
            // With paging on, the next request asks for the following page; for example, after the
            // first good reply page goes from 1 to 2.
            if (pagingEnabled) {
                page++;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideSoftInputEditText(mContext, mEditSearch);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; other actions return false and keep their
        // default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                doSearch();
                return true;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state hides the keyboard.
        Utils.hideSoftInputEditText(mContext, mEditSearch);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @OnClick({R.id.bar_serach_del, R.id.searchTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_serach_del:
                //清除所有
                mEditSearch.setText("");
                // The cleared box leaves nothing to search, so the button is greyed out.
                updateSearchTvState(false);
                break;
            case R.id.searchTv:
                doSearch();
                break;
        }
    }

    /**
     * Re-sends the current query without resetting page or the rows already collected.
     */
    protected void retrySearch() {
        requestSearch();
    }

    protected abstract void showTypeBar();

    /**
     * do 搜索
     */
    public void doSearch() {
        Utils.hideSoftInputEditText(mContext, mEditSearch);
        // The key is trimmed and stored before the chain starts, so searchKey holds the latest
        // query even if the filter stops it.
        searchKey = mEditSearch.getText().toString().trim();
        // SearchKeyFilter can drop the key, in which case none of the later steps receive it.
        // SearchResetConsumer and SearchResultMapper run on an io thread, and SearchResultObserver
        // receives the mapped value on the main thread.
        Observable.just(searchKey).filter(new SearchKeyFilter(this))
                .doOnNext(new SearchResetConsumer(this)).map(new SearchResultMapper(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new SearchSubscribeConsumer(this)).subscribe(new SearchResultObserver(this));
    }

    public void updateSearchTvState(boolean enabled) {
        // Enabled draws in the theme color and disabled in cl_gray2.
        searchTv.setEnabled(enabled);
        searchTv.setTextColor(ContextCompat.getColor(mContext, enabled ? R.color.theme : R.color.cl_gray2));
    }


    //---------------------------------send server and refresh ui--------------------------------------

    protected void requestSearch() {
        // Only the first page swaps the empty view to a loading state; later pages keep the list
        // visible while they load.
        if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showLoading();
        }
        // Stays disabled until networkCallBack handles the reply.
        searchTv.setEnabled(false);
        JsonObject jsonObject = buildSearchParams();
        httpPost(1, "", IDataManager.getIRequest("103020",
                2, jsonObject, null));
    }

    protected void refreshResultView() {
        // Any row counts as a result here, including a lone title.
        if (resultList != null && resultList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            resultAdapter.updateData(resultList, searchKey);

            // Once the end footer is up, load-more stays off; otherwise it follows pagingEnabled.
            if (!footerShown) {
                setRefreshEnabled(pagingEnabled);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmpty(getString(R.string.search_public_no_data));
            mListView.setVisibility(View.GONE);

        }


    }
    //---------------------------------send server and refresh ui--------------------------------------

    private void parseResults(SearchServerModel searchResultModel) {
        // Rows from this reply are collected separately and only added to resultList at the end,
        // so isListedLocally checks them against earlier rows only, not against each other.
        List<SearchModel> searchModelList = new ArrayList<>();
        List<SearchServerModel.InfosBean> infoList = searchResultModel.getInfos();
        for (int j = 0; j < infoList.size(); j++) {
            SearchServerModel.InfosBean info = infoList.get(j);
            // Groups with a count of 0 add nothing, not even a title.
            if (info.getCount() == 0)
                continue;
            if (pagingEnabled) {
                // A group that reports results but returned no rows for this page means the data
                // has run out: the footer goes up and the remaining groups are not read.
                if (info.getCount() > 0
                        && info.getData().size() == 0) {
                    //当页无数据
                    addListFooter();
                    break;
                }
            }

            // Group titles appear only on the first page, as rows flagged with isTitle 1. On page
            // 1 the list therefore always holds at least this title, which the trailing-title
            // check below relies on.
            if (page == 1) {
                SearchModel model = new SearchModel(info.getLabel(), 1);
                searchModelList.add(model);
            }

            List<SearchServerModel.InfosBean.DataBean> list = info.getData();
            for (int i = 0; i < list.size(); i++) {
                SearchServerModel.InfosBean.DataBean dataBean = list.get(i);
                // a friend, group or account that the local search lists already (under its remark) is not listed again
                if (isListedLocally(info.getType(), dataBean.getSubjectId()))
                    continue;
                SearchModel searchModel = new SearchModel();
                searchModel.setGroup(info.getType());
                searchModel.setImagePath(dataBean.getIcon());
                searchModel.setTitle(dataBean.getTitle());
                searchModel.setContent(dataBean.getSummary());
                searchModel.setClickUrl(dataBean.getUrl());
                searchModel.setSubjectId(dataBean.getSubjectId());
                // Rows of the answer, news, disease and pig groups are shown without an icon.
                if (info.getType().equals("answer") ||
                        info.getType().equals("news") ||
                        info.getType().equals("disease") ||
                        info.getType().equals("pig")) {
                    searchModel.setShowIcon(false);
                }
                searchModelList.add(searchModel);
            }

            // See-more rows are added only when searchType is exactly this all-types list. For
            // example, a group with count 12 that returned 3 rows gets one extra row reading the
            // see_all text plus its label.
            if (searchType.equals("product,shop,answer,expert,disease,news")) {
                //数据未显示完时添加查看更多
                if (info.getCount() > info.getData().size()) {
                    SearchModel searchModel = new SearchModel();
                    searchModel.setSeeMoreData(getString(R.string.see_all) + info.getLabel());
                    searchModel.setGroup(SearchGroupEnum.seeMore.toString());
                    searchModelList.add(searchModel);
                }
            }

            // a label left with no rows under it goes
            if (page == 1 && searchModelList.get(searchModelList.size() - 1).getIsTitle() == 1)
                searchModelList.remove(searchModelList.size() - 1);

            // With paging, a group whose whole count came back and is under pageSize is the last
            // page. For example, count 7 with 7 rows and a pageSize of 15 adds the footer and
            // stops the loop.
            if (pagingEnabled) {
                //不满一页，已经到达末尾
                if (info.getCount() == info.getData().size() && info.getCount() < pageSize) {
                    addListFooter();
                    break;
                }

            }
        }
        // Subclasses can change where the rows land; SearchActivity may put them in front.
        appendResults(searchModelList);
    }

    /**
     * A match needs both the same group and the same subjectId among the rows already in
     * resultList.
     */
    private boolean isListedLocally(String group, String subjectId) {
        for (SearchModel model : resultList) {
            if (model.getGroup().equals(group) && model.getSubjectId().equals(subjectId))
                return true;
        }
        return false;
    }

    protected void appendResults(List<SearchModel> searchModelList) {
        resultList.addAll(searchModelList);
    }

    protected void setRefreshEnabled(boolean enabled) {
        // Does nothing unless pagingEnabled is set, so screens without paging never touch the
        // refresh layout's load-more.
        if (!pagingEnabled) {
            return;
        }
        getRefreshLayout().setEnableLoadMore(enabled);
    }


}
