/*
 * Lets the user pick an address from nearby points of interest found with PoiSearch. onCreate
 * reads address and source, builds the list with a hidden load-more footer, shows a loading dialog
 * and asks for location permission through LocationPermissionCallback. searchPoi starts a search
 * bounded to 2000 m around centerPoint. onPoiSearched appends the converted results to poiItems
 * and refreshes the adapter, and loadNextPage asks for the next page of the same query. pageIndex,
 * query, poiResult, loadingMore and noMoreData are shared by these methods and the listener
 * classes.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorravex.OAConnect.adapter.circle.PoiAddressAdapter;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.map.MapPoiItem;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址，基于高德poi搜索接口
 */
public class ChooseAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private ListView listView;
    private PoiAddressAdapter poiAdapter;
    ViewVisibilityToggle loadMoreFooter;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;

    private RelativeLayout maleLayout;
    private View dividerView;
 
    private ImageView maleImage ;
    LoadingDialog loadingDialog;

    String defaultAddress = "";
    String address = "";
    String placeholderText = "";
    String placeholderHint = "";
    String district = "";
    private Intent intent;
    private String source;

    /**
     * Shared with poiAdapter. Results are only ever appended and nothing in this class clears the
     * list, so a new searchPoi adds rows after the existing ones.
     */
    List<MapPoiItem> poiItems = new ArrayList<>();
    /**
     * Zero-based number of the last page requested.
     */
    private int pageIndex = 0;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    LatLonPoint centerPoint;
    private double latitude, longitude;
    /**
     * Starts true, so the first result also resets the footer text and progress.
     */
    boolean loadingMore = true;
    boolean noMoreData = false;

    /**
     * Needs maleImage to be bound by initUI first. The coordinates must parse as doubles, or
     * parseDouble throws.
     */
    final void initData() {
        String lngStr = intent.getStringExtra("lng");
        String latStr = intent.getStringExtra("lat");
        if (address == null || ("").equals(address.trim())) {
            address = "";
            maleImage.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.notEmpty(lngStr) && StringUtil.notEmpty(latStr)) {
                longitude = Double.parseDouble(lngStr);
                latitude = Double.parseDouble(latStr);
                // Keeps only the text after the first bullet, so "杭州•西湖" becomes "西湖".
                if (address.contains("•")) {
                    address = address.substring(address.indexOf("•") + 1);
                }
                // Inserting at index 1 requires poiItems to hold at least one entry already. The
                // item is flagged true, unlike search results.
                if (!address.equals(defaultAddress))
                    poiItems.add(1, new MapPoiItem("", new LatLonPoint(latitude, longitude), address, "", true));
            }
            maleImage.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        initTitleBar(getResources().getString(R.string.address_tips), null);
        listView = (ListView) findViewById(R.id.circle_fragment_listview);
        maleLayout = (RelativeLayout) findViewById(R.id.rlMale);
        dividerView = findViewById(R.id.top_divide_line_view);
        // The footer is inflated without a parent and stays hidden until more pages are loading.
        View footer = LayoutInflater.from(mContext).inflate(R.layout.pull_to_refresh_footer, null, false);
        loadMoreFooter = new ViewVisibilityToggle(footer.findViewById(R.id.result_footer));
        loadMoreProgress = (ProgressBar) footer.findViewById(R.id.pb_load_more);
        loadMoreText = (TextView) footer.findViewById(R.id.tv_load_more);
        loadMoreText.setText(getResources().getString(R.string.choose_foot_tips));
        maleImage = (ImageView) findViewById(R.id.imvMale);
        maleImage.setVisibility(View.GONE);
        listView.addFooterView(footer);
        loadMoreFooter.hide();
        // For the two service screens the cancel row and its divider are hidden.
        if (!TextUtils.isEmpty(source)) {
            if ("MyServiceActivity".equals(source) || "IssueServiceActivity".equals(source)) {
                maleLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }
        poiAdapter = new PoiAddressAdapter(mContext, poiItems);
        listView.setAdapter(poiAdapter);
    }

    /**
     * 获取poi搜索结果列表中的下一页，没有更多的条目/页
     */
    final void loadNextPage() {
        // Does nothing until a first search has returned a result.
        if (query != null && poiSearch != null && poiResult != null) {
            // With getPageCount() of 3, the pages are 0 to 2. At pageIndex 1, 3 - 1 > 1 holds, so
            // page 2 is requested. At pageIndex 2 the test fails and noMoreData is set.
            if (poiResult.getPageCount() - 1 > pageIndex) {//下一页
                loadingMore = true;
                pageIndex++;
                // The same Query object is changed in place, so onPoiSearched still finds it equal
                // to this.query.
                query.setPageNum(pageIndex);//设置查后一页
                poiSearch.searchPOIAsyn();
            } else {
                noMoreData = true;
                loadMoreFooter.hide();
                ToastUtil.showToastShort(R.string.no_result);
            }
        }
    }

    private void setListener() {
        maleLayout.setOnClickListener(new CancelClickListener(this));
        listView.setOnItemClickListener(new PoiItemClickListener(this));
        listView.setOnScrollListener(new PoiListScrollListener(this));
    }


    @Override
    public void onBackPressed() {
        // The dialog is dismissed before the window closes so it does not outlive it.
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ciecle_choose_address);
        intent = getIntent();
        address = intent.getStringExtra("address");
        source = intent.getStringExtra("source");
        initUI();
        setListener();
        loadingDialog = new LoadingDialog(mContext, false, getString(R.string.choose_foot_tips));
        loadingDialog.show();
        PermissionHelper.requestPermissionsForActivity(this, new LocationPermissionCallback(this));
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        LogUtils.info(initTag() + "----onPoiSearched--rCode:" + rCode);
        // 1000 is the success code. 27 and 32 show the network and key error messages, and any
        // other code is appended to a general error message.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                //该获取结果是不是用户事先设置好的
                if (result.getQuery().equals(this.query)) {

                    poiResult = result;
                    List<MapPoiItem> mapPoiItems = convertPois(poiResult.getPois());
                    // An empty page marks the end of the list and hides the footer.
                    if (mapPoiItems != null && mapPoiItems.size() > 0) {
                        noMoreData = false;
                        poiItems.addAll(mapPoiItems);
                        poiAdapter.setPoiItems(poiItems);
                    } else {
                        noMoreData = true;
                        loadMoreFooter.hide();
                        ToastUtil.showToastShort(R.string.no_result);
                    }
                    // Puts the footer back to its idle state after a page has loaded.
                    if (loadingMore) {
                        loadingMore = false;
                        loadMoreProgress.setVisibility(View.GONE);
                        loadMoreText.setText(getString(R.string.choose_foot_tips));
                    }
                }
            } else {
                ToastUtil.showToastShort(R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.showToastShort(R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.showToastShort(R.string.error_key);
        } else {
            ToastUtil.showToastShort(getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 在中心点周围2000米内搜索
     *
     * @param query 城市
     */
    final void searchPoi(String query) {
        // The query is rebuilt from page 0 even when centerPoint is null, but the search only
        // starts once a centre is known.
        pageIndex = 0;
        this.query = new PoiSearch.Query("", "商务住宅|餐饮服务", query);
        // 20 results per page.
        this.query.setPageSize(20);
        this.query.setPageNum(pageIndex);
        if (centerPoint == null) return;
        poiSearch = new PoiSearch(this, this.query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 2000, true));//2000米以内
        poiSearch.searchPOIAsyn(); //异步搜索
    }

    /**
     * Every converted item gets the same district field. POIs whose title equals the current
     * address are skipped, so that address, already added by initData, is not listed twice. pois
     * must not be null.
     */
    private List<MapPoiItem> convertPois(List<PoiItem> pois) {
        List<MapPoiItem> list = new ArrayList<>();
        MapPoiItem mapPoiItem;
        for (PoiItem poiItem : pois) {
            mapPoiItem = new MapPoiItem("", poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet(), false,
                    poiItem.getProvinceName(), poiItem.getCityName(), district, poiItem.getAdCode());

            if (StringUtil.notEmpty(address)) {
                if (!address.equals(poiItem.getTitle()))
                    list.add(mapPoiItem);
            } else {
                list.add(mapPoiItem);
            }
        }

        return list;
    }
}
