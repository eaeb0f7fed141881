/*
 * Drives a pig-trade map screen that shows markers, search suggestions and results, origin and
 * manufacturer pickers, and a paged bidding list, all through one networkCallBack that switches on
 * request codes 1 to 9. Each request builds a Gson JsonObject, posts it with httpPost under a
 * request code, and the reply is parsed by PigMapDataParser into markers, popups, picker lists or
 * list rows. Intent data arrives through handleIntent, which hands the JSON "data" extra to
 * applyIntentData and stores region, camera centre, zoom, URLs and auction-tip text in fields that
 * later requests read. Map-area requests send nothing until the visible bounds and camera target
 * are known. initMap rebuilds the picker views each time picker data arrives.
 */
package com.dorravex.OAConnect.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.VersionDao;
import app.core.data.local.json.parser.PigMapDataParser;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.dorravex.OAConnect.adapter.pigmap.PigGoodsAdapter;
import com.dorravex.OAConnect.adapter.pigmap.PigSpinnerAdapter;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.model.eventbus.domain.PigMapTradeEvent;
import com.dorravex.OAConnect.model.pig.PigFarmInfo;
import com.dorravex.OAConnect.model.pig.PigMapJingJiaGoodsInfo;
import com.dorravex.OAConnect.model.pig.PigMapJingJiaSpinerInfo;
import com.dorravex.OAConnect.model.pig.PigMapMarkLocation;
import com.dorravex.OAConnect.model.pig.PigSearchModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.MapsUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.dialog.AuctionTipDialog;
import com.dorravex.OAConnect.view.dialog.ConfirmDialog;
import com.dorravex.OAConnect.view.dialog.PigFarmInfoDialog;
import com.dorravex.OAConnect.view.dialog.PriceRangeDialog;
import com.dorravex.OAConnect.view.dialog.WheelProgressDialog;
import com.dorravex.OAConnect.view.dialog.WheelSelectDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the item-click listener for suggestion rows, so onItemClick copies the
 * tapped title into the search box; every other listener is a separate class built with this
 * activity.
 */
public class PigMapTradeActivity extends PigMapActivity implements AdapterView.OnItemClickListener {
    RelativeLayout areaSpinner;
    RelativeLayout manufacturerSpinner;
    RelativeLayout filterSpinner;
    TextView areaValueText;
    TextView manufacturerValueText;
    TextView filterValueText;

    // 产地选择器
    WheelSelectDialog areaDialog;
    // 生产商选择器
    WheelSelectDialog manufacturerDialog;
    /**
     * Holds the list last passed to showSearchResultPopup, and may hold null when that call
     * received null.
     */
    private List<PigSearchModel> searchResults;
    /**
     * onItemClick indexes this list by the clicked row position, so it needs at least position + 1
     * entries when a row is tapped.
     */
    private List<PigSearchModel> suggestionList;
    // 数据请求
    protected WheelProgressDialog loadingDialog2;
    // 搜索联想弹窗
    protected ConfirmDialog searchSuggestPopup;
    // 贸易列表
    protected PigGoodsAdapter tradeListAdapter;
    // 拍卖提示
    protected AuctionTipDialog auctionTipDialog;
    // 产地选择器数据
    private PigSpinnerAdapter areaAdapter;
    // 生产商选择器数据
    private PigSpinnerAdapter manufacturerAdapter;
    /**
     * Both picker popups are created again on every initMap call, so a reference kept from before
     * a reload points at a popup that is no longer bound to its spinner view.
     */
    private JingJiaSpinnerPopup areaPopup;
    private JingJiaSpinnerPopup manufacturerPopup;

    /**
     * Default text for the auction tip; handleIntent may replace it with "auction_dialog_tips"
     * from the intent or with the text saved under auctionVersionKey.
     */
    String auctionTipText = "每日竞价时间\n上午09:00-10:00";
    /**
     * Name of the VersionDao record for the auction tip; showAuctionTip keeps the last show time
     * in its version_number and a show count in version_force, and handleIntent keeps the tip text
     * in its versionUrl.
     */
    String auctionVersionKey = "System_Jingjia";

    /**
     * Cleared by resetSearchState before every direct search or map request, and again when a code
     * 5 suggestion reply arrives, whatever its result.
     */
    protected boolean searchPending = false;
    /**
     * When true, addPigMarkers fits the camera to all new markers rather than only those with a
     * goodsId, then sets this back to false.
     */
    protected boolean isSearchLocation = false;
    protected boolean shouldAutoLocate = true;

    protected PigMapMarkLocation markLocation = null;

    /**
     * Copied from the intent's "areaId" in applyIntentData, and unlike currentAreaId it is not
     * cleared after a map request.
     */
    protected String selectedAreaId = "";


    protected List<PigMapJingJiaSpinerInfo> areaList = new ArrayList<>();

    protected List<PigMapJingJiaSpinerInfo> manufacturerList = new ArrayList<>();

    /**
     * Stores the manufacturer id most recently sent by requestByManufacturer.
     */
    protected String selectedManuId = "";

    /**
     * Together with productId and weight, an optional filter for the ZJS013 list request, sent
     * only when it is not empty.
     */
    String addressId = "";

    String productId = "";

    String weight = "";

    // 从 intent 读取的地区与地图中心
    String currentAreaId = "";
    /**
     * Holds longitude as text; latitude is kept in tradeProvince. Both are parsed with
     * Double.parseDouble, so non-numeric text throws NumberFormatException.
     */
    String centerLongitude = "";
    /**
     * Cart count from the intent's "cartNum", shown in buyCountText padded with one space on each
     * side.
     */
    String cartCount = "";
    // 底部按钮与竞价大厅的链接
    String weightFilter = "", ageFilter = "", sourceFilter = "", auctionHallUrl = "";
    /**
     * Receives the intent's "filter" value in applyIntentData.
     */
    String pendingSearch = "";
    // 下拉刷新进行中，等待竞价列表返回
    boolean listLoaded = false;

    /**
     * 取消尚未发出的联想请求：直接发出的请求取代它。
     */
    private void resetSearchState() {
        // Only clears the flag; a request already posted is not cancelled.
        searchPending = false;
    }

    /**
     * 类别切换后，筛选条件已清空，右侧菜单随之更新。
     */
    final void onTypeChanged() {
        // Only the menu background changes here; no new request is sent.
        updateRightMenuBackground();
    }

    /**
     * 初始化贸易列表适配器：清空旧数据，创建并设置新的 PigGoodsAdapter。
     */
    private void resetListAdapter() {
        // The list starts empty, so the refresh check at the end evaluates to
        // setEnableRefresh(false); pull-to-refresh stays off until handleTradeListResponse adds
        // rows.
        bidGoodsList = new ArrayList<>();
        bidListAdapter = new PigGoodsAdapter(mContext, bidGoodsList);
        bidListAdapter.setGoods(bidGoodsList);
        jingjiaListView.setAdapter(bidListAdapter);
        getRefreshLayout().setEnableRefresh(bidGoodsList.size() != 0);
    }

    /**
     * Cancels pending tasks, then picks one reload path: category "25" asks for page 1 of the
     * ZJS013 list, a saved selectedSubTab filter is replayed on the map, and otherwise the default
     * filtered map request is sent.
     */
    final void reloadData() {
        clearAllTask();
        if (pigTypeCode.equals("25")) {
            requestTradeList("1");
        } else if (StringUtil.notEmpty(selectedSubTab)) {
            // selectedSubTab must hold JSON object text, or the cast throws; its categoryId is
            // replaced so the replayed filter always carries the current pigTypeCode.
            JsonObject filterJson = (JsonObject) new JsonParser().parse(selectedSubTab);
            filterJson.remove("categoryId");
            filterJson.addProperty("categoryId", pigTypeCode);
            requestMapData(filterJson);
        } else {
            requestDefaultList();
        }

    }



    /**
     * 按当前筛选条件请求地图数据。
     */
    final void requestDefaultList() {
        // Starts from an empty object; requestTradeListWithFilters adds each non-empty filter
        // field before the map request.
        requestTradeListWithFilters(new JsonObject());
    }


    /**
     * 搜索框为空时发起 ZJS003 请求，结果以搜索结果弹窗展示。
     */

    final void requestAreaSpinnerData() {
        // A pending suggestion is dropped first; with text in the search box nothing is sent, and
        // a reply to code 3 goes to showSearchResultPopup.
        resetSearchState();
        if (StringUtil.empty(searchEdit.getText().toString())) {
            JsonObject parameters = new JsonObject();
            httpPost(3,
                    "", //$NON-NLS-1$
                    IDataManager.getIRequest("ZJS003", //$NON-NLS-1$
                            1, parameters, null));
            // Builds the same request a second time only so it can be logged.
            LogUtils.info(IDataManager.getIRequest("ZJS003", //$NON-NLS-1$
                    1, parameters, null).toString());
        }
    }

    /**
     * 发起 ZJS004 请求。
     */
    final void requestCategoryList() {
        // Open popups and the keyboard are closed before sending; the code 4 reply only dismisses
        // the suggestion popup.
        dismissPopups();
        JsonObject params = new JsonObject();
        httpPost(4,
                "", //$NON-NLS-1$
                IDataManager.getIRequest("ZJS004", //$NON-NLS-1$
                        1, params, null));
    }

    /**
     * 拉取产地/生产商选择器数据（ZJS012 接口）。
     */
    final void requestSpinnerData() {
        // Sent under code 8; the reply fills areaList and manufacturerList and calls initMap so
        // the pickers show the new items.
        JsonObject params = new JsonObject();
        httpPost(8,
                "", //$NON-NLS-1$
                IDataManager.getIRequest("ZJS012", //$NON-NLS-1$
                        1, params, null));
        LogUtils.info(IDataManager.getIRequest("ZJS012", //$NON-NLS-1$
                1, params, null).toString());
    }

    /**
     * 显示空数据占位视图并重置加载控件。
     */
    private void showNoDataState() {
        // The empty view becomes clickable, and the pull-refresh is finished only when onRefresh
        // started it (listLoaded), which avoids ending a load that was not begun by a refresh.
        emptyContentText3.setText(R.string.click_to_refresh);
        emptyView.setClickable(true);
        if (listLoaded) {
            listLoaded = false;
            finishRefreshAndLoad();
        }
        // The footer updates in both cases, so a failed load still resets its state.
        loadMoreFooter.update();
    }

    /**
     * Dismiss 所有与当前交易流程相关的弹窗，并隐藏软键盘。
     */
    final void dismissPopups() {
        // Each dialog is dismissed and then nulled; showSearchSuggestions and
        // showSearchResultPopup test for null to decide whether to build a new dialog, so leaving
        // a dismissed instance here would cause it to be reused.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
        if (farmInfoDialog != null) {
            farmInfoDialog.dismiss();
            farmInfoDialog = null;
        }
        if (auctionTipDialog != null) {
            auctionTipDialog.dismiss();
            auctionTipDialog = null;
        }
        if (searchSuggestPopup != null) {
            searchSuggestPopup.dismiss();
            searchSuggestPopup = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // Runs even when no dialog was open, so every call also hides the keyboard.
        Utils.hideSoftInputEditText(mContext, searchEdit);
    }

    /**
     * 创建猪场信息弹窗。
     */
    private void showPigFarmDialog() {
        // A new dialog is built on each call and the previous reference is dropped; the code 7
        // branch fills and shows it right after.
        farmInfoDialog = new PigFarmInfoDialog(mContext);
        farmInfoDialog.initView();
    }

    private void initMapHelper() {
        // The listener receives the activity so it can call back into it when the base class fires
        // it.
        toggleListener = new TradeDataLoadedListener(this);
    }

    /**
     * Suggestion and result popups are set non-focusable, so this hands focus back to the search
     * box and typing can continue while a list is shown.
     */
    final void focusSearchInput() {
        searchEdit.setClickable(true);
        searchEdit.requestFocus();
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
    }

    private void bindListListeners() {
        // Scroll and item clicks of the bidding list go to helper listeners that hold this
        // activity.
        jingjiaListView.setOnScrollListener(new PigMapTradeScrollListener(this));
        jingjiaListView.setOnItemClickListener(new PigMapTradeItemClickListener(this));
    }

    // 有筛选条件时右侧菜单显示橙色背景
    final void updateRightMenuBackground() {
        // An orange background means a saved sub-tab filter is active; an empty selectedSubTab
        // gives gray.
        if (StringUtil.notEmpty(selectedSubTab)) {
            rightMenuLayout.setBackgroundResource(R.drawable.bg_map_pig_right_menu_backgroup_organge);
        } else {
            rightMenuLayout.setBackgroundResource(R.drawable.bg_map_pig_right_menu_backgroup_gray);
        }
    }

    private void bindViewListeners() {
        // Every listener is constructed with this activity; mapClickListener and filterListener
        // are only stored in fields here, not attached to a view.
        bar_left.setOnClickListener(new CloseClickListener(this));
        LogUtils.info("pig_map:setViewListener");
        searchEdit.setOnClickListener(new SearchEditClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        dszButton.setOnClickListener(new AgeFilterClickListener(this));
        mddzButton.setOnClickListener(new SourceFilterClickListener(this));
        mjzxButton.setOnClickListener(new AreaFilterClickListener(this));
        searchBtnLayout.setOnClickListener(new SearchClickListener(this));
        bar_btn.setOnClickListener(new CategoryClickListener(this));
        mapClickListener = new TradeMarkerClickListener(this);
        filterListener = new TradeTabChangeListener(this);
        searchClearIcon.setOnClickListener(new ClearInputClickListener(this));
        bottomJingjiaMenuJingjiaLayout.setOnClickListener(new TabOneClickListener(this));
        bottomJingjiaMenuXuzhiLayout.setOnClickListener(new TabTwoClickListener(this));
        funcButtonLayout.setOnClickListener(new PigInfoClickListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // A positive r is an error and ends handling before the switch. For category "21", only r
        // 200038 and 200039 open a confirm alert, each with its own listener, and other positive
        // codes stay silent. Other categories show the message as a toast.
        if (msg.result.r > 0) {
            if (pigTypeCode.equals("21")) {
                if (msg.result.r == 200038) {
                    MaterialDialogUtil
                            .showAlert(
                                    mContext,
                                    msg.result.m, R.string.confirm,
                                    R.string.cancel, new PigMapTradeDialogFirstListener(this));
                } else if (msg.result.r == 200039) {
                    MaterialDialogUtil
                            .showAlert(
                                    mContext,
                                    msg.result.m, R.string.confirm,
                                    R.string.cancel, new PigMapTradeDialogSecondListener(this));
                }
            } else {
                if (StringUtil.notEmpty(msg.result.m)) {
                    ToastUtil.showToastShort(msg.result.m); // 弹出消息
                }
            }
            return;
        } else {
            // A zero or negative r falls through to the switch, and any non-empty message is still
            // toasted first, so a success reply can also show text.
            if (StringUtil.notEmpty(msg.result.m)) {
                ToastUtil.showToastShort(msg.result.m); // 弹出消息
            }
        }
        // Cases 5, 6, 8 and 9 act only when r is exactly 0; for example, r = -1 on code 9 takes
        // the showNoDataState branch.
        switch (msg.requestCode) {


            case 1: {
                // Marker positions are built from both the attrs and domains of the reply.
                addPigMarkers(PigMapDataParser.getInstance()
                        .parseMarkLocations(msg.result.attrs, msg.result.domains));
                break;
            }

            case 2: {
                // Markers are built from domains alone.
                addPigMarkers(PigMapDataParser.getInstance().parseMarkDomains(msg.result.domains));
                break;
            }

            case 3: {
                showSearchResultPopup(PigMapDataParser.getInstance().parseSearchModels(msg.result.attrs));
                break;
            }
            case 4: {
                // The dialog is only dismissed, not nulled, so a later showSearchSuggestions call
                // reuses the same instance.
                if (searchSuggestPopup != null) {
                    searchSuggestPopup.dismiss();
                }
                break;
            }
            case 5: {
                // Suggestions are matched against the search text as it is now, which may differ
                // from the text that was sent.
                if (msg.result.r == 0) {
                    showSearchSuggestions(
                            PigMapDataParser.getInstance().parseSuggestions(msg.result.domains),
                            searchEdit.getText().toString());
                }
                searchPending = false;
                break;
            }
            case 6: { // 关键字搜索地图result
                if (msg.result.r == 0) {
                    // An empty domains value leaves the map as it is; searchKeyword already
                    // cleared the markers, so the map stays empty and only the toast appears.
                    if (StringUtil.notEmpty(msg.result.domains)) {
                        addPigMarkers(PigMapDataParser.getInstance().parseMarkDomains(msg.result.domains));
                    } else {
                        ToastUtil.showToastShort(getResources().getString(R.string.map_pig_not_data));
                    }
                }
                if (searchSuggestPopup != null) {
                    searchSuggestPopup.dismiss();
                }
                break;
            }
            case 7: { // 此猪户的猪信息
                // The dialog is built before setFarmInfo; the farm data from attrs and domains is
                // shown along with the current category and URL fields.
                showPigFarmDialog();
                PigFarmInfo farmInfo = PigMapDataParser.getInstance()
                        .parseFarmInfo(msg.result.attrs, msg.result.domains);
                farmInfoDialog.setFarmInfo(farmInfo, pigTypeCode, typeFilter, pageTypeCode, dateFilter);
                farmInfoDialog.show();
                farmInfoDialog.setCanceledOnTouchOutside(true);
                break;
            }
            case 8: { //获取拍卖列表中选项数据
                if (msg.result.r == 0) {
                    // Both lists come from the same domains value under the keys "areaList" and
                    // "manuList".
                    areaList = PigMapDataParser.getInstance().parseSpinnerList(msg.result.domains, "areaList");
                    manufacturerList = PigMapDataParser.getInstance().parseSpinnerList(msg.result.domains, "manuList");
                    // The adapters keep the list objects they were built with, so initMap must run
                    // to bind the newly parsed lists.
                    initMap(); // 重新布置控件状态
                }
                break;
            }
            case 9: { // 竞价列表result
                if (msg.result.r == 0) {
                    handleTradeListResponse(msg);
                } else {
                    showNoDataState();
                }
                // When mapReady is set, the load-more footer is reset to its idle text whatever
                // the list result was.
                if (mapReady) {
                    mapReady = false;
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreText.setText(mContext.getString(R.string.pull_to_load_more));
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 300 carries filter JSON in "i1" that replaces selectedSubTab and is replayed with
        // the current category; result 301 carries an area's name, id, coordinates and zoom. data
        // must not be null for either code.
        if (resultCode == 300) {
            selectedSubTab = data.getStringExtra("i1");
            JsonObject filterJson = (JsonObject) new JsonParser().parse(selectedSubTab);
            filterJson.remove("categoryId");
            filterJson.addProperty("categoryId", pigTypeCode);
            // Old markers are removed before the new filtered request, so nothing stale stays on
            // the map while it runs.
            clearMarkers();
            requestMapData(filterJson);
            updateRightMenuBackground();
        } else if (resultCode == 301) {
            tradeRegion = data.getStringExtra("areaName");
            currentAreaId = data.getStringExtra("areaId");
            centerLongitude = data.getStringExtra("lon");
            tradeProvince = data.getStringExtra("lat");
            pageSize = data.getStringExtra("level");
            // Latitude is read from tradeProvince and longitude from centerLongitude; "level" must
            // parse as an int, or parseInt throws.
            moveCameraToZoom(new LatLng(Double.parseDouble(tradeProvince),
                            Double.parseDouble(centerLongitude)),
                    Integer.parseInt(pageSize));
        }
        // The super call comes after both branches, so the base class sees the fields already
        // updated.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs after super.onCreate; the adapter is installed before the list listeners are
        // bound.
        initJingjiaList();
        bindViewListeners();
        initMapHelper();
        // 初始化行情列表适配器
        resetListAdapter();
        // 设置 listView 事件监听
        bindListListeners();
        setupPlaceholder();
        // jingjiaKeyword is set last, after all views and listeners are in place.
        jingjiaKeyword = "10";
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed before super.onDestroy so none stays attached to a window that is
        // going away.
        dismissPopups();
        super.onDestroy();
    }

    public void onEventMainThread(PigMapTradeEvent eventBusClass) {
        // Only event type 1 closes the screen; any other type is ignored.
        if (eventBusClass.type == 1) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces the search text with the tapped suggestion's title and sends no request.
        searchEdit.setText(suggestionList.get(position).title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored; otherwise the screen is rebuilt from its "data" extra as on
        // first entry.
        if (intent != null) {
            // 获取数据
            handleIntent(intent);
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        LogUtils.info(initTag() + "---onRefresh--");
        // When online, the page is reset to 1 and listLoaded is set so the list reply ends the
        // refresh; when offline, the refresh is ended at once.
        if (NetworkState.getInstance().isConnected()) {
            pageNo = 1;
            cameraMoving = false;
            listLoaded = true;
            requestTradeList("" + pageNo);
        } else {
            finishRefreshAndLoad();
        }
    }

    @Override
    public void onFilterCleared() {
        // Re-reads the launching intent, asks for picker data, then calls initMap with the lists
        // held so far; the code 8 reply calls initMap again with fresh data.
        super.onFilterCleared();
        Intent intent = this.getIntent();
        if (intent != null) {
            // 获取数据
            handleIntent(intent);
        }
        // 获取产地/生产商选择器数据
        requestSpinnerData();
        initMap();
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    public void initMap() {
        //Spinner:产地选择器(1)
        areaSpinner = (RelativeLayout) findViewById(R.id.spinner1);
        areaValueText = (TextView) findViewById(R.id.tv_value1);
        areaAdapter = new PigSpinnerAdapter(mContext, areaList);
        areaAdapter.updateItems(areaList, 0);
        areaPopup = new JingJiaSpinnerPopup(mContext);
        areaPopup.setAdapter(areaAdapter);
        areaPopup.setOnItemSelectListener(new TypeItemClickCallback(this));
        areaSpinner.setOnClickListener(new FirstActionClickListener(this));

        //Spinner:生产商选择器(2)
        manufacturerSpinner = (RelativeLayout) findViewById(R.id.spinner2);
        manufacturerValueText = (TextView) findViewById(R.id.tv_value2);
        manufacturerAdapter = new PigSpinnerAdapter(mContext, manufacturerList);
        manufacturerAdapter.updateItems(manufacturerList, 0);
        manufacturerPopup = new JingJiaSpinnerPopup(mContext);
        manufacturerPopup.setAdapter(manufacturerAdapter);
        manufacturerPopup.setOnItemSelectListener(new SecondTypeItemClickCallback(this));
        manufacturerSpinner.setOnClickListener(new SecondActionClickListener(this));


        //Spinner:筛选选择器(3)
        filterSpinner = (RelativeLayout) findViewById(R.id.spinner3);
        filterValueText = (TextView) findViewById(R.id.tv_value3);
        // The third spinner has no adapter or popup, only a click listener.
        filterSpinner.setOnClickListener(new ThirdActionClickListener(this));
    }

    final void showAreaDialog() {
        // An empty origin list opens nothing. Each item becomes a map with "text" and "value"
        // keys; for example, three origins give three wheel rows.
        if (areaList.size() <= 0) return;
        ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < areaList.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("text", areaList.get(i).text);
            hashMap.put("value", areaList.get(i).value);
            temp.add(hashMap);
        }
        areaDialog = new WheelSelectDialog(mContext, temp, "产地");
        areaDialog.setListener(new FirstDialogSelectCallback(this));
        areaDialog.show();
    }

    final void showManufacturerDialog() {
        // Same steps as showAreaDialog, using the manufacturer list and its own callback.
        if (manufacturerList.size() <= 0) return;
        ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < manufacturerList.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("text", manufacturerList.get(i).text);
            hashMap.put("value", manufacturerList.get(i).value);
            temp.add(hashMap);
        }
        manufacturerDialog = new WheelSelectDialog(mContext, temp, "生产商");
        manufacturerDialog.setListener(new SecondDialogSelectCallback(this));
        manufacturerDialog.show();
    }

    final void showPriceRangeDialog() {
        final PriceRangeDialog priceDialog = new PriceRangeDialog(mContext);
        // The dialog opens preset to the range 80 to 200; the listener is attached after show.
        priceDialog.setRange("80", "200");
        priceDialog.show();
        priceDialog.setListener(new RangeInputListener(this));
    }

    /**
     * The id is stored in selectedManuId before sending, and the code 7 reply opens the farm info
     * dialog.
     */
    final void requestByManufacturer(String manuId) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("categoryId", pigTypeCode); // 猪类型
        parameters.addProperty("manuId", manuId);
        selectedManuId = manuId;
        httpPost(7,
                "", //$NON-NLS-1$
                IDataManager.getIRequest("ZJS011", //$NON-NLS-1$
                        1, parameters, null));
        LogUtils.info(IDataManager.getIRequest("ZJS011", //$NON-NLS-1$
                1, parameters, null).toString());
    }


    final void requestTradeList(String pn) {
        // Only category "25" sends anything. An empty pn becomes page "1"; for example, pn "3"
        // sends currPageNum "3".
        if (!pigTypeCode.equals("25")) return;
        JsonObject parameters = new JsonObject();
        if (StringUtil.notEmpty(pn)) {
            parameters.addProperty("currPageNum", pn);
        } else {
            parameters.addProperty("currPageNum", "1");
        }
        // Each optional filter is added only when not empty, so the server gets just the filters
        // that are set.
        if (StringUtil.notEmpty(addressId)) {
            parameters.addProperty("adrId", addressId);
        }
        if (StringUtil.notEmpty(productId)) {
            parameters.addProperty("prodId", productId);
        }
        if (StringUtil.notEmpty(weight)) {
            parameters.addProperty("weight", weight);
        }
        // The reply comes back under code 9 and is handled by handleTradeListResponse.
        httpPost(9,
                "", //$NON-NLS-1$
                IDataManager.getIRequest("ZJS013", //$NON-NLS-1$
                        1, parameters, null));
    }
    private void applyIntentData(String data) {
        // Keys that are absent leave their fields unchanged. A JSONException stops parsing where
        // it occurs and is only printed, so fields set before that point keep their new values.
        try {
            LogUtils.info("PigMapTradeActivity---getIntentData:" + data);
            // Popups are closed and the search text is cleared before reading, so the new data
            // starts from an empty search.
            dismissPopups();
            searchEdit.setText("");
            JSONObject jsonObj = new JSONObject(data);
            // 标题
            if (jsonObj.has("areaName")) {
                tradeRegion = jsonObj.getString("areaName");
                bar_btn.setText(tradeRegion);
            }
            // 更新购物车数量
            if (jsonObj.has("cartNum")) {
                cartCount = jsonObj.getString("cartNum");
                buyCountText.setText(" " + cartCount + " ");
            }
            if (jsonObj.has("areaId")) {
                currentAreaId = jsonObj.getString("areaId");
                selectedAreaId = currentAreaId;
            }
            if (jsonObj.has("categoryId")) {
                initialTypeParam = jsonObj.getString("categoryId");
            }
            // The literal "0.0" counts as absent and keeps the previous longitude; "0" would pass
            // here but fail the > 0 check below.
            if (jsonObj.has("lon") && !jsonObj.getString("lon").equals("0.0")) {
                centerLongitude = jsonObj.getString("lon");
            }
            if (jsonObj.has("lat") && !jsonObj.getString("lat").equals("0.0")) {
                tradeProvince = jsonObj.getString("lat");
            }
            // An empty level leaves pageSize, mapLevel and defaultZoom as they were, and the
            // camera move below then parses the old pageSize.
            if (jsonObj.has("level")) {
                if (StringUtil.notEmpty(jsonObj.getString("level"))) {
                    pageSize = jsonObj.getString("level");
                    mapLevel = pageSize;
                    // level must parse as a float, or parseFloat throws NumberFormatException,
                    // which the JSONException catch does not handle.
                    defaultZoom = Float.parseFloat(mapLevel);
                }
                LogUtils.info("pig--config---level:" + pageSize);
            }
            if (jsonObj.has("isRole")) {
                currentSort = jsonObj.getString("isRole");
            }
            if (jsonObj.has("filter")) {
                pendingSearch = jsonObj.getString("filter");
            }
            if (jsonObj.has("publicId")) {
                publicAccountId = jsonObj.getString("publicId");
            }
            // With no "isArea", locateState is "1" unless currentAreaId is empty or "0"; for
            // example, areaId "0" gives "0" and areaId "12" gives "1".
            if (jsonObj.has("isArea")) {
                locateState = jsonObj.getString("isArea");
            } else {
                locateState = "1";
                if(StringUtil.empty(currentAreaId))
                    locateState = "0";
                else if(currentAreaId.equals("0"))
                    locateState = "0";
            }
            if (jsonObj.has("isCloseMap")) {
                finishOnSelect = jsonObj.getString("isCloseMap");
            }
            if (jsonObj.has("urls")) {
                JSONObject urlsObj = jsonObj.getJSONObject("urls");
                parseUrls(urlsObj);
            }

            if (jsonObj.has("locate_fail_lon")) {
                defaultLongitude = jsonObj.getString("locate_fail_lon");
            }
            if (jsonObj.has("locate_fail_lat")) {
                defaultLatitude = jsonObj.getString("locate_fail_lat");
            }
            LogUtils.info("map---locate_fail-lon:" + defaultLongitude + ";lat:" + defaultLatitude);
            // The camera moves only when both coordinates parse above zero; for example, lon
            // "113.2" with lat "23.1" moves it, while "0" or a negative value goes to
            // onListScrolled.
            if (StringUtil.notEmpty(centerLongitude) && Double.parseDouble(centerLongitude) > 0 &&
                    StringUtil.notEmpty(tradeProvince) && Double.parseDouble(tradeProvince) > 0) {
                LogUtils.info("pig_map_getIntentData-lon-:" + centerLongitude + ";lat:" + tradeProvince);
                LatLng temp = new LatLng(Double.parseDouble(tradeProvince),
                        Double.parseDouble(centerLongitude));
                // pageSize holds the zoom text from "level", or its earlier value when level was
                // empty.
                moveCameraToZoom(temp, Float.parseFloat(pageSize)); // 根据地区中心点和地图缩放等级切换图层
            } else {
                LogUtils.info("pig_map_initAMapLocationManager-lon:" + centerLongitude + ";lat:" + tradeProvince);
                onListScrolled();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only category "25" with non-empty tip text is considered. The tip shows at most once per
     * calendar day and only while version_force is below 4, so there are at most four showings per
     * record.
     */
    final void showAuctionTip(String categoryId) {
        if (categoryId.equals("25") && StringUtil.notEmpty(auctionTipText)) {
            Version_Model version_model = VersionDao.getInstance().getByName(auctionVersionKey);
            if (version_model == null || (version_model != null &&
                version_model.getversion_force() < 4)) {
                if (version_model == null) {
                    version_model = new Version_Model();
                    version_model.setversion_name(auctionVersionKey);
                }
                // A new record has version_number 0, so currtime stays "" and cannot equal today;
                // the tip shows and the record gets the current time and a count of 1.
                long time = version_model.getversion_number();
                String currtime = "";
                if (time > 0) {
                    currtime = DateUtil.getDay(time);
                }
                String nowtime = DateUtil.getCurDateStr("yyyy-MM-dd");
                if (!nowtime.equals(currtime)) {
                    auctionTipDialog = new AuctionTipDialog(mContext,R.style.PhotoSelectDialog);
                    auctionTipDialog.setTipText(auctionTipText);
                    auctionTipDialog.show();
                    version_model.setversion_number(System.currentTimeMillis());
                    version_model.setversion_force(version_model.getversion_force() + 1);
                }
                // The record is saved even when the tip was not shown, which also stores a record
                // created above.
                VersionDao.getInstance().saveVersion(version_model);
            }
        }
    }


    /**
     * Each URL key is optional; missing keys keep the previous value. The "buy" value is stored in
     * both priceFilter and orderFilter.
     */
    private void parseUrls(JSONObject urlsObj) throws JSONException {
        if (urlsObj.has("areaChoose")) {
            categoryFilter = urlsObj.getString("areaChoose");
        }
        if (urlsObj.has("buy")) {
            priceFilter = urlsObj.getString("buy");
        }
        if (urlsObj.has("listMode")) {
            listModeCache = urlsObj.getString("listMode");
        }
        if (urlsObj.has("recharge")) {
            weightFilter = urlsObj.getString("recharge");
        }
        if (urlsObj.has("bottom_dsz")) {
            ageFilter = urlsObj.getString("bottom_dsz");
        }
        if (urlsObj.has("bottom_mddz")) {
            sourceFilter = urlsObj.getString("bottom_mddz");
        }
        if (urlsObj.has("bottom_mjzx")) {
            areaFilter = urlsObj.getString("bottom_mjzx");
        }
        if (urlsObj.has("selling")) { // 正在拍卖
            statusFilter = urlsObj.getString("selling");
        }
        if (urlsObj.has("buy")) {
            orderFilter = urlsObj.getString("buy");
        }
        if (urlsObj.has("goodsLoad")) {
            dateFilter = urlsObj.getString("goodsLoad");
        }
        if (urlsObj.has("inserAddrUrl")) { // 添加地址链接
            rangeFilter = urlsObj.getString("inserAddrUrl");
        }
        if (urlsObj.has("updateAddrUrl")) { // 修改链接
            keywordFilter = urlsObj.getString("updateAddrUrl");
        }
        if (urlsObj.has("auctionURL")) { // 进入拍卖网页
            typeFilter = urlsObj.getString("auctionURL");
        }
        if (urlsObj.has("auctionMy")) { // 我的拍卖列表
            tagFilter = urlsObj.getString("auctionMy");
        }
        if (urlsObj.has("auctionNotice")) { // 拍卖信息
            extFilter = urlsObj.getString("auctionNotice");
        }
        if (urlsObj.has("shopUrl")) { // 进入店铺
            pageTypeCode = urlsObj.getString("shopUrl");
        }
        if (urlsObj.has("auctionHallURL")) { // 进入拍卖大厅
            auctionHallUrl = urlsObj.getString("auctionHallURL");
        }
        LogUtils.info("URL_auctionURL:" + typeFilter);
        LogUtils.info("URL_auctionMy:" + tagFilter);
        LogUtils.info("URL_auctionNotice:" + extFilter);
        LogUtils.info("shopUrl:" + pageTypeCode);
    }

    /**
     * 展示搜索联想弹窗，供用户点击联想结果。
     *
     * @param data 联想列表
     * @param txt  当前输入
     */
    private void showSearchSuggestions(List<PigSearchModel> data, String txt) {
        // The result dialog is dismissed first, so only one list is visible. A null list returns
        // before focus is restored, and an empty list shows nothing but still refocuses the search
        // box.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (data == null)
            return;
        if (data.size() > 0) {
            // Built once and reused while it is not null; dismissPopups nulls it, so the next call
            // builds a new one.
            if (null == searchSuggestPopup) {
                searchSuggestPopup = new ConfirmDialog(mContext);
                searchSuggestPopup.initView();
                searchSuggestPopup.setSuggestMode();
                searchSuggestPopup.setFocusable(false);
            }
            // The listener is attached again on every call, whether the popup is new or reused.
            searchSuggestPopup.setOnSelectListener(new SearchDialogAltCallback(this));
            // Category "21" uses the unit 种 and every other category uses 头.
            String unit = pigTypeCode.equals("21") ? "种" : "头"; //$NON-NLS-1$
            searchSuggestPopup.showList(searchEdit, data, txt, unit);
        }
        focusSearchInput();
    }

    /**
     * Empty text sends nothing. The keyword goes as typed, without trimming, and categoryId is
     * added only when set; the reply arrives under code 5.
     */
    final void requestKeywordSuggest(String txt) {
        resetSearchState();
        if (StringUtil.notEmpty(txt)) {
            JsonObject params = new JsonObject();
            params.addProperty("keyword", txt);
            if (StringUtil.notEmpty(pigTypeCode)) {
                params.addProperty("categoryId", pigTypeCode);
            }
            httpPost(5,
                    "", //$NON-NLS-1$
                    IDataManager.getIRequest("ZJS005", //$NON-NLS-1$
                            1, params, null));
        }
    }

    /**
     * Markers and pending tasks are cleared even when the text is empty, so an empty search leaves
     * a blank map. The keyword is trimmed before sending under code 6.
     */
    final void searchKeyword(String txt) {
        resetSearchState();
        Utils.hideSoftInput(mContext);
        clearMarkers();
        clearAllTask();
        if (StringUtil.notEmpty(txt)) {
            JsonObject params = new JsonObject();
            params.addProperty("keyword", txt.trim());
            if (StringUtil.notEmpty(pigTypeCode)) {
                params.addProperty("categoryId", pigTypeCode);
            }
            httpPost(6,
                    "", //$NON-NLS-1$
                    IDataManager.getIRequest("ZJS006", //$NON-NLS-1$
                            1, params, null));
            LogUtils.info(IDataManager.getIRequest("ZJS006", //$NON-NLS-1$
                    1, params, null).toString());
        }
    }

    /**
     * 根据 Intent 中的 data 参数初始化当前页面所需的配置：
     * - 解析地址、拍卖链接等配置
     * - 触发 configureHeader
     * - 保存竞价时间提示内容
     */
    private void handleIntent(Intent getIntent) {
        // Popups and markers are cleared before applying the new data. The same data string is
        // then parsed again for filters and the auction tip.
        dismissPopups();
        clearMarkers();
        String data = getIntent.getStringExtra("data");
        applyIntentData(data);
        try {
            parseFilterJson(data);
            JSONObject jsonObject = new JSONObject(data);
            // Non-empty tip text creates a record only when none exists, with version_number 1 and
            // the text as its URL field; empty tip text restores the saved text. An absent key
            // leaves auctionTipText unchanged.
            if (jsonObject.has("auction_dialog_tips")) {
                auctionTipText = jsonObject.getString("auction_dialog_tips");
                if(StringUtil.notEmpty(auctionTipText)) {
                    if(VersionDao.getInstance().getByName(auctionVersionKey) == null) {
                        Version_Model version_model = new Version_Model();
                        version_model.setversion_name(auctionVersionKey);
                        version_model.setversion_number(1);
                        version_model.setversionUrl(auctionTipText);
                        VersionDao.getInstance().saveVersion(version_model);
                    }
                } else {
                    Version_Model savedModel = VersionDao.getInstance().getByName(auctionVersionKey);
                    if (savedModel != null) {
                        auctionTipText = savedModel.getversionUrl();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void requestMapData(JsonObject parameters) {
        // Obtains the map lazily so that the zoom read below has a map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        resetSearchState();
        // The keyword is added before the bounds checks, so the caller's object is changed even
        // when the method returns early.
        if (StringUtil.notEmpty(searchEdit.getText().toString())) {
            parameters.addProperty("keyword", searchEdit.getText().toString());
        }
        // Each of the south-west corner, north-east corner and camera target must be known, or the
        // method returns without sending.
        if (visibleSouthWest != null) {
            parameters.addProperty("mapdownlan", visibleSouthWest.latitude);
            parameters.addProperty("mapdownlon", visibleSouthWest.longitude);
        } else {
            return;
        }
        if (visibleNorthEast != null) {
            parameters.addProperty("maprighlan", visibleNorthEast.latitude);
            parameters.addProperty("maprighlon", visibleNorthEast.longitude);
        } else {
            return;
        }
        if (cameraTarget != null) {
            parameters.addProperty("mapCenlan", cameraTarget.latitude);
            parameters.addProperty("mapCenlon", cameraTarget.longitude);
        } else {
            return;
        }
        // The area id is sent once and then cleared, so the next map request covers only the
        // visible bounds.
        if (StringUtil.notEmpty(currentAreaId)) {
            parameters.addProperty("areaId", currentAreaId);
            currentAreaId = "";
        }
        // The current zoom is sent as text; for example, a zoom of 11.5 becomes "11.5".
        parameters.addProperty("level", aMap.getCameraPosition().zoom +""); // 地图缩放级别

        // 发送到服务器
        httpPost(1,
                "", //$NON-NLS-1$
                IDataManager.getIRequest("ZJS001", //$NON-NLS-1$
                        1, parameters, null));
        LogUtils.info(IDataManager.getIRequest("ZJS001", //$NON-NLS-1$
                1, parameters, null).toString());
    }

    private void requestTradeListWithFilters(JsonObject parameters) {
        // Every filter field is added only when not empty, and the filled object then goes through
        // the bounds checks in requestMapData.
        if (StringUtil.notEmpty(pigTypeCode)) {
            parameters.addProperty("categoryId", pigTypeCode); // 猪类型
        }
        if (StringUtil.notEmpty(initialKeyword)) {
            parameters.addProperty("logistics", initialKeyword); // 运费
        }
        if (StringUtil.notEmpty(lastSearch)) {
            parameters.addProperty("markBegDate", lastSearch);
        }
        if (StringUtil.notEmpty(marketCode)) {
            parameters.addProperty("markEndDate", marketCode);
        }
        if (StringUtil.notEmpty(storeCode)) {
            parameters.addProperty("beginPrice", storeCode); // 价格
        }
        if (StringUtil.notEmpty(breedCode)) {
            parameters.addProperty("endPrice", breedCode);
        }
        if (StringUtil.notEmpty(batchCode)) {
            parameters.addProperty("isFace", batchCode); // 是否面议
        }
        if (StringUtil.notEmpty(subscribeCode)) {
            parameters.addProperty("isMargin", subscribeCode);
        }
        if (StringUtil.notEmpty(bidPriceFilter)) {
            parameters.addProperty("isMember", bidPriceFilter); // 是否会员
        }
        requestMapData(parameters);
    }

    private void addPigMarkers(List<PigMapMarkLocation> pigMarks) {
        LogUtils.error("map_pig_data=============addPigMarker===zoom");
        // A null list changes nothing. A non-empty list replaces all current markers. An empty
        // list keeps the old markers but still closes both popups.
        if (pigMarks == null) {
            return;
        }
        if (pigMarks.size() > 0) {
            clearMarkers();
        } else {
            LogUtils.error("map_pig_not_data=============addPigMarker");
        }

        if (searchSuggestPopup != null) {
            searchSuggestPopup.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        LatLngBounds.Builder opts = new LatLngBounds.Builder();
        List<Marker> mapMarkList = new ArrayList<Marker>();
        List<Marker> goodMarkList = new ArrayList<Marker>();
        PigMapMarkLocation elem;
        for (int i = 0; i < pigMarks.size(); i++) {
            elem = pigMarks.get(i);
            // addrLat and addrLon must parse as doubles, or parseDouble throws.
            LatLng topLan = new LatLng(Double.parseDouble(elem.addrLat),
                    Double.parseDouble(elem.addrLon));
            Marker marker = addLocationMarker(topLan, elem);
            mapMarkList.add(marker);
            if (StringUtil.notEmpty(elem.goodsId))
                goodMarkList.add(marker);
        }
        LogUtils.info("isSearchLocation---------" + isSearchLocation+"---------isMarkerClick-------"+infoWindowShown);
        // After a search or an info-window tap, the camera fits all markers and both flags reset.
        // Otherwise it fits only markers with a goodsId; for example, of 5 markers with 2
        // goodsIds, it fits those 2.
        if (isSearchLocation || infoWindowShown) {
            if (mapMarkList.size() > 0) {
                MapsUtil.center(mapMarkList);
                // 这里是缩放比例
                MapsUtil.zoom(mapMarkList);
                mapEnabled = false;
            }
            isSearchLocation = false;
            infoWindowShown = false;
        } else {
            if (goodMarkList.size() > 0) {
                MapsUtil.center(goodMarkList);
                MapsUtil.zoom(goodMarkList);
                mapEnabled = false;
            }
        }

    }

    // 展示搜索结果弹窗
    private void showSearchResultPopup(List<PigSearchModel> data) {
        // The list is stored before the null check; the suggestion popup is closed so only the
        // result list shows.
        searchResults = data;
        if (searchSuggestPopup != null) {
            searchSuggestPopup.dismiss();
        }
        if (data == null)
            return;
        if (data.size() > 0) {
            // Reused while not null; setFocusable and the listener are applied again on every
            // call.
            if (null == confirmDialog) {
                confirmDialog = new ConfirmDialog(mContext);
                confirmDialog.initView();
                confirmDialog.setResultMode();
            }
            confirmDialog.setFocusable(false);
            confirmDialog.setOnSelectListener(new SearchDialogCallback(this));
            String unit = pigTypeCode.equals("21") ? "种" : "头"; //$NON-NLS-1$
            confirmDialog.showList(searchEdit, searchResults, unit);
        }
        focusSearchInput();
    }

    private void handleTradeListResponse(AsyncTaskMessage msg) {
        // Page 1 or lower replaces the rows, and higher pages append; for example, pageNo 2 with
        // 10 parsed items adds them after the existing rows.
        boolean clear = pageNo <= 1;
        loadMoreFooter.update();
        // This text is set before parsing, so an empty result shows the no-data message instead of
        // the refresh prompt.
        emptyContentText3.setText(R.string.pig_jingjia_not_data);
        if (listLoaded) {
            listLoaded = false;
            finishRefreshAndLoad();
        }
        List<PigMapJingJiaGoodsInfo> parsedList = PigMapDataParser.getInstance()
                .parseGoodsList(msg.result.domains);
        if (parsedList != null) {
            // An empty page sets cameraMoving and records the page number in selectedTypeIndex,
            // and clears the rows only on the first page.
            if (parsedList.size() == 0) {
                cameraMoving = true;
                selectedTypeIndex = pageNo;
                if (clear) bidGoodsList.clear();
            } else {
                if (clear)
                    bidGoodsList.clear();
                bidGoodsList.addAll(parsedList);
            }
        }
        // Only pageNo 0 scrolls to the top; page 1 keeps the scroll position.
        if (pageNo == 0) {
            jingjiaListView.setSelection(0);
        }
        bidListAdapter.setGoods(bidGoodsList);
        // Pull-to-refresh is enabled only when at least one row is present.
        getRefreshLayout().setEnableRefresh(bidGoodsList.size() != 0);
    }

    /**
     * Linear scan that returns the value of the first item whose text matches exactly, or "" when
     * none does; the parameter hides the areaList field.
     */
    final String findValueByText(List<PigMapJingJiaSpinerInfo> areaList, String areaName) {
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).text.equals(areaName)) {
                return areaList.get(i).value;
            }
        }
        return "";
    }

    /**
     * Reverse lookup of findValueByText: returns the text of the first item whose value equals
     * areaId, or "" when no item matches.
     */
    private String findTextByValue(List<PigMapJingJiaSpinerInfo> areaList, String areaId) {
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).value.equals(areaId)) {
                return areaList.get(i).text;
            }
        }
        return "";
    }

    private void setupPlaceholder() {
    }

}
