/*
 * Shows trade listings as markers on an AMap map or, for one tab code, as a list, with a row of
 * tabs built from a JSON filter description. onCreate finds the views, forwards the saved state to
 * the MapView and hands control to a permission callback object. parseFilterJson turns the
 * "filter" array into tabs and picks the first one through selectPigTypeTab, which switches
 * between the map and list layouts and reads per-tab settings into fields. addLocationMarker draws
 * bitmap markers coloured by the current pigTypeCode and reuses one marker per coordinate through
 * markerList, which clearMarkers empties and releases. The camera callbacks keep the visible
 * bounds and zoom-button state current. aMap is fetched from mapView lazily in several places, and
 * selectedMarker, set on marker clicks, is shared by hideSelectedInfoWindow and updateBuyButton;
 * several hooks such as loadMapData and networkCallBack have empty bodies in this class.
 */
package com.dorravex.OAConnect.ui.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dorravex.OAConnect.adapter.pigmap.PigGoodsAdapter;
import com.dorravex.OAConnect.adapter.pigmap.PigMapTabAdapter;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.pig.PigMapJingJiaGoodsInfo;
import com.dorravex.OAConnect.model.pig.PigMapMarkGoodsInfo;
import com.dorravex.OAConnect.model.pig.PigMapMarkLocation;
import com.dorravex.OAConnect.model.pig.PigMapMarklatLng;
import com.dorravex.OAConnect.model.pig.PigMapTabModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkMscActivity;
import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountNavigator;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.view.dialog.ConfirmDialog;
import com.dorravex.OAConnect.view.dialog.PigFarmInfoDialog;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.dorravex.OAConnect.view.slidingtab.SlidingTabLayout;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for location, clicks, markers, map taps, info windows and
 * camera moves, and its own info-window adapter; bindMapListeners registers all of these on aMap,
 * while initAMap registers only the location listener and the adapter.
 */
public class PigMapActivity extends BaseNetWorkMscActivity implements AMap.OnMyLocationChangeListener,
        View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener {
    protected ConfirmDialog confirmDialog;
    protected PigFarmInfoDialog farmInfoDialog;
    protected MapView mapView;
    /**
     * Filled from mapView.getMap() on first need in initAMap, onCameraChangeFinish and
     * moveCameraToZoom; the other methods either null-check it or expect one of those to have run.
     */
    protected AMap aMap;

    /**
     * Ensures the first successful fix is written to AppConstants and the shared preferences only
     * once per activity instance.
     */
    private boolean locationInitialized;
    /**
     * Replaced by a tab's "level" value in selectPigTypeTab, which then zooms the camera to it;
     * the first location fix also stores it as text, so the default 10 is saved as "10.0".
     */
    protected float defaultZoom = 10;
    /**
     * Set back to 0 in onDestroy; this class never reads it.
     */
    protected float minZoomReached = 0;

    protected String priceFilter = "";
    protected ListView jingjiaListView;
    /**
     * Created in initAMap with its anchor at the bitmap centre (0.5, 0.5).
     */
    private Marker myLocationMarker;
    public boolean mapReady;
    public boolean dataLoaded;

    protected TextView searchListHint;
    /**
     * Captured from the camera target on the first onCameraChangeFinish and never replaced
     * afterwards.
     */
    private LatLng centerPoint;

    protected RelativeLayout dszButton;
    protected RelativeLayout mddzButton;
    protected RelativeLayout mjzxButton;

    /**
     * onMarkerClick and onMapClick forward to this only when it is non-null, so with no listener
     * set, taps just update selectedMarker or hide the info window.
     */
    public interface PigMapClickListener {
        void onMarkerClick(Marker marker);
        void onMapBlankClick();
    }

    /**
     * Called from selectPigTypeTab only when that call passes triggerFilter as true, so the
     * initial tab chosen in parseFilterJson does not fire it.
     */
    public interface PigMapFilterListener {
        void onTypeSelected(String typeCode);
    }

    interface PigMapToggleListener {
        void onToggle(boolean enabled);
    }

    protected LinearLayout pigTypeLayout;
    protected LinearLayout rightMenuLayout;

    protected LinearLayout chatLayout;


    /**
     * Reset to 0 on every marker tap.
     */
    int markerClickCount = 0;


    protected LinearLayout funcButtonLayout;
    public int selectedTypeIndex = -1;
    protected String lastSearch = "";
    protected String marketCode = "", storeCode = "", breedCode = "", batchCode = "", subscribeCode = "";
    protected String bidPriceFilter = "";
    protected String areaFilter = "", statusFilter = "", dateFilter = "", orderFilter = "", rangeFilter = "";
    protected String tagFilter = "", extFilter = "";
    protected String provinceCode = "", cityCode = "", countyCode = "";
    protected String goodsId = "", orderId = "", shareUrl = "";
    protected String pageSize = "10";
    protected PigMapFilterListener filterListener;
    protected PigMapClickListener mapClickListener;
    protected PigMapToggleListener toggleListener;
    /**
     * Holds one entry per distinct marker coordinate, each carrying its Marker; addLocationMarker
     * finds entries with indexOf, so matching depends on PigMapMarklatLng.equals.
     */
    private List<PigMapMarklatLng> markerList = new ArrayList<>();
    /**
     * Set true when a selected marker's info window is hidden and false in onDestroy.
     */
    protected boolean mapEnabled = true;
    protected TextView bar_title;
    protected String publicAccountId = "65" ;
    /**
     * When "1", openWebView closes this activity right after starting the web view.
     */
    protected String finishOnSelect = "0";
    protected ImageView locationIcon, zoomInIcon, zoomOutIcon;
    /**
     * Set true only when a marker tap is forwarded to mapClickListener.
     */
    protected boolean infoWindowShown = false;
    protected boolean refreshEnabled = true;
    protected RelativeLayout bar_left;
    protected TextView buyCountText;
    protected String selectedTabParam = "";
    protected String selectedSubTab = "";
    protected String listModeCache = "";
    protected String pageTypeCode = "";
    protected View emptyView;

    protected String keywordFilter = "";
    protected String categoryFilter = "";
    protected String typeFilter = "";
    /**
     * Used as the search box hint until a tab's JSON supplies a "searchHint" value.
     */
    protected String searchHint = "\u5730\u540d/\u4eba\u540d/\u624b\u673a";
    protected String tradeRegion, tradeProvince;


    SlidingTabLayout slidingTabLayout;//ViewPager外部容器
    private ViewPager viewPager;//ViewPager
    /**
     * Rebuilt on every parseFilterJson call, one model per entry of the "filter" array and in the
     * same order.
     */
    List<PigMapTabModel> tabModels;


    protected LinearLayout bottomJingjiaMenuJingjiaLayout;
    protected LinearLayout bottomJingjiaMenuXuzhiLayout;
    /**
     * Updated only for tabs whose code is not "25", so it keeps the last map tab's index while the
     * list tab is shown.
     */
    int pigTypeIndex = 0;
    protected List<PigMapJingJiaGoodsInfo> bidGoodsList;
    /**
     * The bounds and the target below are refreshed on every onCameraChangeFinish and stay null
     * until the first one.
     */
    protected LatLng visibleNorthEast;
    protected LatLng visibleSouthWest;
    protected LatLng cameraTarget;
    /**
     * cameraChanging is true while onCameraChange fires and false after onCameraChangeFinish;
     * mapIdle is set true on finish and in onDestroy.
     */
    public boolean cameraMoving = false;
    boolean cameraChanging = false;
    boolean mapIdle = true;
    protected PigGoodsAdapter bidListAdapter;
    public int pageNo = 1;
    /**
     * Text forms of a fallback point; they are parsed with Double.parseDouble or Double.valueOf,
     * and an empty value means no fallback.
     */
    protected String defaultLongitude = "" , defaultLatitude = "";

    protected Button buyButton;
    /**
     * Boxed so they stay null until the first fix with error code 0; every reader checks both for
     * null first.
     */
    private Double longitude, latitude ;
    /**
     * Set to "0" when the location icon is tapped and to "1" on each successful fix.
     */
    protected String locateState = "0";

    /**
     * The value "0" hides rightMenuLayout in selectPigTypeTab; any other value shows it.
     */
    protected String filterShowFlag = "1";
    protected String listMode = "";
    protected String mapLevel = "";
    protected LinearLayout searchBtnLayout;

    /**
     * Depends on initViews having set bar_title, which is why onCreate calls it afterwards.
     */
    private void initTitle() {
        bar_title.setText(getResources().getString(R.string.map_pig_bar_title));
    }

    /**
     * searchListLabel and searchListHint are looked up with the same id, so both fields point to
     * one view.
     */
    private void initViews() {
        mapView = findViewById(R.id.map);

        rightMenuLayout = findViewById(R.id.map_pig_right_menu_layout);
        pigTypeLayout = findViewById(R.id.map_pig_type_layout);

        bottomJingjiaMenuJingjiaLayout = findViewById(R.id.map_pig_bottom_jingjia_menu_jingjia);
        bottomJingjiaMenuXuzhiLayout = findViewById(R.id.map_pig_bottom_jingjia_menu_xuzhi);
        bar_btn = (TextView) findViewById(R.id.bar_btn);
        bar_left = findViewById(R.id.bar_left);
        buyCountText = findViewById(R.id.pig_map_buyCount);
        searchEdit = findViewById(R.id.pig_search_edittext);
        searchBtnLayout = findViewById(R.id.map_pig_search_btn_layout);
        searchListLabel = findViewById(R.id.pig_search_list_lable);

        chatLayout = findViewById(R.id.map_bar_chat_layout);
        bar_title = findViewById(R.id.bar_title);
        funcButtonLayout = findViewById(R.id.pig_map_func_button);
        locationIcon = findViewById(R.id.iv_map_location);
        zoomInIcon = findViewById(R.id.iv_map_zoom_in);
        zoomOutIcon = findViewById(R.id.iv_map_zoom_out);
        searchClearIcon = findViewById(R.id.pig_search_edittext_clear);
        dszButton = findViewById(R.id.pig_map_bottom_dsz_btn);
        mddzButton = findViewById(R.id.pig_map_bottom_mddz_btn);
        mjzxButton = findViewById(R.id.pig_map_bottom_mjzx_btn);
        searchListHint = findViewById(R.id.pig_search_list_lable);

        viewPager = findViewById(R.id.viewpager);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
    }

    /**
     * Reads the camera target, zoom, bearing and tilt into locals only and changes no field or map
     * state.
     */
    private void printCameraState() {
        if (aMap == null) {
            return;
        }
        LatLng currentPosition = aMap.getCameraPosition().target;
        float currentZoom = aMap.getCameraPosition().zoom;
        float currentBearing = aMap.getCameraPosition().bearing;
        float currentTilt = aMap.getCameraPosition().tilt;
        aMap.getCameraPosition();
    }

    /**
     * Needs aMap to be non-null; calling it before initAMap or a lazy fetch would throw.
     */
    final void bindMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Gets the map if needed, hides AMap's own location, zoom and scale controls and turns off
     * rotation, because the layout has its own location and zoom icons handled in onClick.
     */
    final void initAMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }


        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        // Asks for a location update every 5000 ms; each update reaches onMyLocationChange, which
        // is registered just below.
        myLocationStyle.interval(5000);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);

        aMap.setOnMyLocationChangeListener(this);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.setGps(true);
        markerOption.anchor(0.5f, 0.5f);
        myLocationMarker = aMap.addMarker(markerOption);
        //地图第一次启动
        aMap.moveCamera(CameraUpdateFactory.zoomTo(8));//地图缩放等级

        aMap.setInfoWindowAdapter(this);


    }


    @Override
    public int getLayoutId() {
        return R.layout.map_pigtrade;
    }



    /**
     * Empty here, so network results delivered to this activity have no effect in this class.
     */
    @Override
    protected void networkCallBack(final AsyncTaskMessage msg) {

    }


    /**
     * getInfoContents and getInfoWindow each inflate a new map_pop_info view per call and call
     * refreshInfoWindow, which is empty in this class, so the view is shown as laid out.
     */
    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.map_pop_info, null);
        refreshInfoWindow();
        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view =  getLayoutInflater().inflate(R.layout.map_pop_info, null);
        refreshInfoWindow();
        return view;
    }

    /**
     * These three methods have empty bodies in this class.
     */
    public void refreshInfoWindow() {

    }

    public void loadMapData() {

    }

    public void loadListData() {

    }

    /**
     * Called once the permission request is answered, granted or not; subclasses load their data
     * here.
     */
    public void onFilterCleared() {

    }

    /**
     * With no centre given, the camera goes to the device's last fix, or to the configured
     * fallback point while there is none.
     */
    protected void onListScrolled() {
        if (latitude != null && longitude != null) {
            moveCameraTo(new LatLng(latitude, longitude));
        } else if (StringUtil.notEmpty(defaultLatitude) && StringUtil.notEmpty(defaultLongitude)) {
            moveCameraTo(new LatLng(Double.parseDouble(defaultLatitude), Double.parseDouble(defaultLongitude)));
        }
    }


    /**
     * Fires repeatedly while the camera moves, so updateBuyButton runs on every step of a pan or
     * zoom.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        updateBuyButton();
        cameraChanging = true;
    }

    /**
     * Updates the zoom icons, stores the visible region and target, and posts a delayed task once
     * the camera stops.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Uses exact float equality with the map's limits: a camera that stops at the maximum
        // level shows the disabled zoom-in image and the icon stops taking clicks, and any other
        // level enables it again.
        if (cameraPosition.zoom == aMap.getMaxZoomLevel()) {
            zoomInIcon.setImageResource(R.drawable.map_zoom_in_enable);
            zoomInIcon.setEnabled(false);
        } else {
            zoomInIcon.setImageResource(R.drawable.map_zoom_in_normal);
            zoomInIcon.setEnabled(true);
        }
        if (cameraPosition.zoom == aMap.getMinZoomLevel()) {
            zoomOutIcon.setImageResource(R.drawable.map_zoom_out_enable);
            zoomOutIcon.setEnabled(false);
        } else {
            zoomOutIcon.setImageResource(R.drawable.map_zoom_out_normal);
            zoomOutIcon.setEnabled(true);
        }
        LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;

        visibleNorthEast = bounds.northeast;
        visibleSouthWest = bounds.southwest;

        cameraTarget = aMap.getCameraPosition().target;
        // Only the first settled target is kept, so later moves never change centerPoint.
        if (centerPoint == null) {
            centerPoint = cameraTarget;
        }
        currentZoom = aMap.getCameraPosition().zoom;
        cameraChanging = false;
        mapIdle = true;
        // Each stop posts a new task one second later on a fresh Handler, and earlier ones are not
        // removed, so several quick moves queue several runs.
        new Handler().postDelayed(new DeferredNotifyRunnable(this), 1000L);
    }

    /**
     * The chat case runs only while this activity is the chat layout's listener, which setListener
     * later replaces.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_bar_chat_layout:
                if (StringUtil.notEmpty(publicAccountId)) {
                    new PublicAccountNavigator(mContext).openAccount(publicAccountId);
                }
                break;
            case R.id.iv_map_location:
                // Jumps without animation to the last fix and does nothing before the first
                // successful fix.
                locateState = "0";
                if (latitude != null && longitude != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                }
                break;

            case R.id.iv_map_zoom_in:
                // Each tap animates one zoom level over 400 ms; the icons are disabled at the
                // limits by onCameraChangeFinish.
                aMap.animateCamera(CameraUpdateFactory.zoomIn(), 400, null);
                break;
            case R.id.iv_map_zoom_out:
                aMap.animateCamera(CameraUpdateFactory.zoomOut(), 400, null);
                break;
        }

    }

    protected EditText searchEdit;


    protected ImageView searchClearIcon;
    protected TextView searchListLabel;

    protected float currentZoom = 0;
    protected TextView bar_btn;

    /**
     * initViews must run before mapView.onCreate, because mapView is only assigned there, and the
     * MapView has to receive the saved state bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Keeps the screen on while this activity is shown, starts with the keyboard hidden and
       // resizes the layout when it opens.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
        mapView.onCreate(savedInstanceState);
        initTitle();
        PermissionHelper.requestPermissionsForActivity(this, new PigMapPermissionCallback(this));

    }

    /**
     * Forwards destruction to the MapView, then dismisses and drops the farm info dialog if one
     * exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (farmInfoDialog != null) {
            farmInfoDialog.dismiss();
            farmInfoDialog = null;
        }
        minZoomReached = 0F;
        mapEnabled = false;
        mapIdle = true;
    }

    /**
     * Notifies the listener first and then hides the info window of the last tapped marker, if
     * any.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapBlankClick();
        }
        hideSelectedInfoWindow();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Remembers the marker for updateBuyButton and hideSelectedInfoWindow; returning true marks
     * the tap as handled, so the map does not apply its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        markerClickCount = 0;
        this.selectedMarker = marker;
        if (mapClickListener != null) {
            infoWindowShown = true;
            mapClickListener.onMarkerClick(marker);
        }
        return true;
    }

    /**
     * Both fallbacks are parsed on every callback, before the fix is checked.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        Double defaultLng = StringUtil.notEmpty(defaultLongitude) ? Double.valueOf(defaultLongitude) : null;
        Double defaultLat = StringUtil.notEmpty(defaultLatitude) ? Double.valueOf(defaultLatitude) : null;
        if (location != null) {
            Bundle bundle = location.getExtras();
            // A fix without an extras bundle is ignored entirely, including the logging.
            if (bundle != null) {
                String errorInfo = bundle.getString("errorInfo");
                bundle.getInt("locationType");
                int errorCode = bundle.getInt("errorCode");
                // Error code 0 counts as success. The first success stores "lat,lng" in
                // AppConstants.CURRENT_ORG_NAME and under "d3", and the default zoom under "d4";
                // for example 30.5 and 114.3 give "30.5,114.3" and "10.0".
                if (errorCode == 0) {//判断是否定位成功或失败
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    if (!locationInitialized) {
                        com.dorravex.OAConnect.data.constants.AppConstants.CURRENT_ORG_NAME= latitude + "," + longitude;
                        ShareUtilUser.setString("d3", latitude + "," + longitude);
                        ShareUtilUser.setString("d4", defaultZoom+"");
                        locationInitialized = true;
                    }

                    locateState = "1";
                } else if (defaultLat != null && defaultLng != null) {// 定位失败
                    moveCameraTo(new LatLng(defaultLat, defaultLng));
                }

                LogUtils.debug("MapPositionMark定位信息 errorInfo: " + errorInfo);
            }
        }
    }

    /**
     * The MapView needs these lifecycle calls forwarded to pause, resume and save its state with
     * the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 清除地图上的所有标记并回收其图标
     */
    public void clearMarkers() {
        if (aMap == null) {
            return;
        }
        // After the map's overlays are cleared, each stored marker's icon bitmaps and descriptors
        // are recycled and the marker destroyed, so no entry keeps a live marker.
        aMap.clear();
        for (int i = 0; i < markerList.size(); i++) {
            if (markerList.get(i) == null || markerList.get(i).marker == null) {
                continue;
            }
            if (markerList.get(i).marker.getIcons().size() > 0) {
                for (int j = 0; j < markerList.get(i).marker.getIcons().size(); j++) {
                    markerList.get(i).marker.getIcons().get(j).getBitmap().recycle();
                    markerList.get(i).marker.getIcons().get(j).recycle();
                }
            }
            markerList.get(i).marker.getIcons().clear();
            markerList.get(i).marker.destroy();
            markerList.get(i).marker = null;
        }
        // With the list empty, later addLocationMarker calls build new markers for coordinates
        // they had before.
        markerList.clear();
        System.gc();
    }


    /**
     * A view keeps a single click listener, so chatLayout ends up with
     * PigMapPublicAccountClickListener, not this activity.
     */
    public void setListener() {
        chatLayout.setOnClickListener(this);
        rightMenuLayout.setOnClickListener(new PigMapFilterClickListener(this));
        chatLayout.setOnClickListener(new PigMapPublicAccountClickListener(this));
        bar_left.setOnClickListener(new CloseClickListener(this));
        locationIcon.setOnClickListener(this);
        zoomInIcon.setOnClickListener(this);
        zoomOutIcon.setOnClickListener(this);
    }

    protected Marker selectedMarker;

    //隐藏已弹出气泡
    public void hideSelectedInfoWindow() {
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            // mapEnabled is set true only when a marker had been tapped before.
            mapEnabled = true;
        }
    }

    /**
     * Reads the PigMapMarkLocation that addLocationMarker attached to the selected marker:
     * cartFlag "1" disables the buy button and greys it, any other non-null value enables it, and
     * a missing location, info or flag leaves it unchanged.
     */
    public void updateBuyButton() {

        if (buyButton != null) {
            PigMapMarkLocation location = (PigMapMarkLocation) selectedMarker.getObject();
            if (location != null) {
                PigMapMarkGoodsInfo info = location.info;
                if (info != null && info.cartFlag != null) {

                    if (info.cartFlag.equals("1")) {
                        buyButton.setEnabled(false);
                        buyButton.setBackgroundColor(getResources().getColor(R.color.pig_map_buy_btn_eanbled_false));
                    } else {
                        buyButton.setEnabled(true);
                        buyButton.setBackgroundColor(getResources().getColor(R.color.pig_map_buy_btn_eanbled_true));
                    }
                }
            }

        }
    }

    protected TextView emptyContentText3;

    /**
     * Sets up the list shown for tab code "25": a 5 dp divider, an empty view that shows loading
     * text, and a footer with a progress bar and text; the refresh layout's own load-more is
     * turned off.
     */
    protected void initJingjiaList() {
        jingjiaListView = findViewById(R.id.map_pig_jingjia_list);
        jingjiaListView.setDivider(new ColorDrawable(Color.parseColor("#F5F5F5")));
        jingjiaListView.setDividerHeight(DeviceUtil.dp2px(5));
        emptyView = findViewById(R.id.empty_view);
        emptyContentText3 = findViewById(R.id.empty_content);
        emptyContentText3.setText(getResources().getString(R.string.loading_pig_jingjia));

        getRefreshLayout().setEnableLoadMore(false);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.pull_to_refresh_footer, null, false);
        loadMoreFooter = new ViewVisibilityToggle(footerView.findViewById(R.id.result_footer));
        loadMoreProgress = footerView.findViewById(R.id.pb_load_more);
        loadMoreText = footerView.findViewById(R.id.tv_load_more);
        jingjiaListView.setEmptyView(emptyView);

        jingjiaListView.addFooterView(footerView, null, true);

        jingjiaListView.setHeaderDividersEnabled(false);
        jingjiaListView.setFooterDividersEnabled(false);
    }




    /**
     * Unlike moveCameraTo, this fetches the map itself when needed; a null position leaves the
     * camera as it is.
     */
    public void moveCameraToZoom(LatLng latLng, float zoom) {
        if (aMap == null && mapView != null) {
            aMap = mapView.getMap();
        }
        if ( latLng != null && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }
    protected String jingjiaKeyword;
    protected String initialTypeParam="";
    protected String pigTypeTitle;
    protected String initialKeyword = "";
    protected String sortField = "";
    protected String currentSort;

    /**
     * Set when an entry other than the initial one carries the name checked in parseFilterJson,
     * and never cleared.
     */
    boolean hasPriceFilter = false;



    /**
     * Expects an object with a "filter" array whose entries have "param" and "name". Each entry
     * becomes a tab, and the one whose param equals initialTypeParam is selected, the last one
     * winning if several match. For example, with initialTypeParam "5" and params "1","5", index 1
     * is selected, with the whole entry's JSON text passed as tabParam. Any JSON error is printed
     * and the remaining setup steps are skipped.
     */
    public void parseFilterJson(String json) {
        try {
            JSONObject jsonOBJ = new JSONObject(json);
            JSONArray dataArray = jsonOBJ.getJSONArray("filter");
            tabModels = new ArrayList<>();
            int selectIndex = -1;
            String selectTabName = "";
            String selectTabValue = "";

            for (int i = 0; i < dataArray.length(); i++) {
                String tabName = dataArray.getJSONObject(i).toString();
                String tabValue = dataArray.getJSONObject(i).getString("param");
                String name = dataArray.getJSONObject(i).getString("name");
                tabModels.add(new PigMapTabModel(tabValue,name,dataArray.getJSONObject(i)));

                if (tabValue.equals(initialTypeParam)) {
                    selectIndex = i;
                    selectTabName = tabName;
                    selectTabValue = tabValue;
                } else if (name.equals("竞价"))  {
                    hasPriceFilter = true;
                }
            }
            PigMapTabAdapter myPagerAdapter = new PigMapTabAdapter(getSupportFragmentManager(), tabModels);
            viewPager.setAdapter(myPagerAdapter);

            // 初始化 SlidingTabLayout（ViewPager 标签）
            slidingTabLayout.setCustomTabView(R.layout.slidingtab_tab_text, R.id.text1);
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme));
            slidingTabLayout.setDistributeEvenly(false);
            slidingTabLayout.setListSize(tabModels.size());
            slidingTabLayout.setViewPager(viewPager);
            slidingTabLayout.setOnPageChangeListener(new TabPageChangeListener(this));

            // Passes false so filterListener is not called for the initial selection; with no
            // match, applyDefaultFilter chooses a tab instead.
            if (selectIndex >= 0) {
                // 根据初始值选择
                selectPigTypeTab(selectIndex, selectTabName, selectTabValue, false);
                slidingTabLayout.setDefalutTable(selectIndex);
            } else {
                applyDefaultFilter(jsonOBJ);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //去 WebView
    public void openWebView(String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", 1);
        // Starts the web page with request code 200 and "from" set to 1.
        startActivityForResult(intent, 200);
        if (finishOnSelect.equals("1")) {
            finish();
        }

    }

    /**
     * Does nothing while aMap is still null, since it does not fetch the map itself.
     */
    public void moveCameraTo(LatLng latLng) {
        if ( latLng != null && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    //添加定位点
    public Marker addLocationMarker(LatLng latLng, PigMapMarkLocation markLocation) {
        PigMapMarklatLng pigMapMarklatLng = new PigMapMarklatLng(latLng.latitude, latLng.longitude);
        Marker marker;
        if (markerList.size() > 0 && markerList.indexOf(pigMapMarklatLng) >= 0) {
            marker = markerList.get(markerList.indexOf(pigMapMarklatLng)).marker;
        } else {
            View view = View.inflate(mContext, R.layout.map_marker_bubble, null);
            TextView pop_text_view = (TextView) view.findViewById(R.id.marker_title);
            pop_text_view.setText(markLocation.manuNum + "");
            ImageView image_view = (ImageView) view.findViewById(R.id.marker_icon);
            // Since && binds tighter than ||, the yellow style applies when info.isMargin is "1"
            // or when markLocation.isMargin is "1"; otherwise the colour comes from pigTypeCode,
            // so "9" gives brown and an unlisted code gives red.
            if (markLocation.info != null && markLocation.info.isMargin != null && markLocation.info.isMargin.equals("1") || markLocation.isMargin.equals("1")) {
                pop_text_view.setBackgroundResource(R.drawable.map_pig_marker_bubble_yellow);
                image_view.setImageResource(R.drawable.map_pig_marker_icon_yellow);
            } else {
                if (pigTypeCode.equals("1")) {
                    pop_text_view.setBackgroundResource(R.drawable.map_pig_marker_bubble_red);
                    image_view.setImageResource(R.drawable.map_pig_marker_icon_red);
                }else if (pigTypeCode.equals("5")) {
                    pop_text_view.setBackgroundResource(R.drawable.map_pig_marker_bubble_blue);
                    image_view.setImageResource(R.drawable.map_pig_marker_icon_blue);
                }else if (pigTypeCode.equals("9")) {
                    pop_text_view.setBackgroundResource(R.drawable.map_pig_marker_bubble_brown);
                    image_view.setImageResource(R.drawable.map_pig_marker_icon_brown);
                }else if (pigTypeCode.equals("21")) {
                    pop_text_view.setBackgroundResource(R.drawable.map_pig_marker_bubble_green);
                    image_view.setImageResource(R.drawable.map_pig_marker_icon_green);
                }else if (pigTypeCode.equals("-1")) {
                    pop_text_view.setBackgroundResource(R.drawable.map_pig_marker_bubble_deep_red);
                    image_view.setImageResource(R.drawable.map_pig_marker_icon_deep_red);
                } else {
                    pop_text_view.setBackgroundResource(R.drawable.map_pig_marker_bubble_red);
                    image_view.setImageResource(R.drawable.map_pig_marker_icon_red);
                }
            }

            Bitmap bitmap = viewToBitmap(view);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // Uses an empty title when manuNum is null.
            if (markLocation.manuNum != null) {
                markerOptions.title(markLocation.manuNum);
            } else {
                markerOptions.title("");
            }
            markerOptions.position(latLng);
            markerOptions.visible(true);
            markerOptions.draggable(false);
            marker = aMap.addMarker(markerOptions);
            marker.setObject(markLocation);
            pigMapMarklatLng.marker = marker;
            markerList.add(pigMapMarklatLng);
        }
        return marker;
    }


    /**
     * Measures the detached view with UNSPECIFIED specs so it takes its natural size, lays it out
     * at the origin and returns the bitmap from its drawing cache.
     */
    public Bitmap viewToBitmap(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }
    protected TextView loadMoreText;
    protected ViewVisibilityToggle loadMoreFooter;
    protected ProgressBar loadMoreProgress;

    /**
     * Acts only when the object's JSON text has no "categoryId" or has it at position 0. If the
     * text contains the name checked in parseFilterJson anywhere, entry 1 is selected, otherwise
     * entry 0, each with the entry's JSON text as tabParam.
     */
    private void applyDefaultFilter(JSONObject jsonOBJ) throws JSONException {
        JSONArray dataArray = jsonOBJ.getJSONArray("filter");
        if (jsonOBJ.toString().indexOf("categoryId") <= 0){

            if (jsonOBJ.toString().contains("竞价")){
                String selectTabValue = dataArray.getJSONObject(1).getString("param");
                selectPigTypeTab(1, dataArray.getString(1), selectTabValue, false);
            }else {
                String selectTabValue = dataArray.getJSONObject(0).getString("param");
                if (dataArray!=null){
                    selectPigTypeTab(0, dataArray.getString(0), selectTabValue, false);
                }
            }

        }
    }
    /**
     * The starting code "-1" gives new markers the deep red style until a tab is selected.
     */
    protected String pigTypeCode = "-1";


    /**
     * Code "25" shows the list layouts and hides the map, while any other code shows the map and
     * records the index. pigTypeCode decides the colour of markers created afterwards, and
     * tabParam is parsed as JSON for the tab's settings.
     */
    public void selectPigTypeTab(int index, String tabParam, String param, boolean triggerFilter) {
        selectedTabParam = tabParam;
        selectedSubTab = "";

        if (filterListener != null && triggerFilter) {
            filterListener.onTypeSelected(param);
        }
        pigTypeCode = param ;
        LogUtils.info(initTag()+"---selectPigTypeTab--param:"+param);

        if (param.equals("25")) {
            findViewById(R.id.map_pig_jingjia_menu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.map_pig_jingjia_list_layout).setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            rightMenuLayout.setVisibility(View.GONE);
            findViewById(R.id.linearLayout2).setVisibility(View.GONE);
            funcButtonLayout.setVisibility(View.GONE);
            findViewById(R.id.map_pig_normal_menu_layout).setVisibility(View.GONE);
        } else {
            pigTypeIndex = index;
            mapView.setVisibility(View.VISIBLE);
            rightMenuLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
            funcButtonLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.map_pig_normal_menu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.map_pig_jingjia_menu_layout).setVisibility(View.GONE);
            findViewById(R.id.map_pig_jingjia_list_layout).setVisibility(View.GONE);
        }

        try {
            final JSONObject jsonObj = new JSONObject(tabParam);

            // 解析 listMode
            if (jsonObj.has("listMode")) {
                listMode = jsonObj.getString("listMode");
                // An empty listMode overwrites listMode but leaves listModeCache at its last
                // non-empty value.
                if (StringUtil.notEmpty(listMode)) {
                    listModeCache = listMode;
                }
            }

            // 解析 level
            if (jsonObj.has("level")) {
                mapLevel = jsonObj.getString("level");
            }

            // 解析 isFilterShow
            if (jsonObj.has("isFilterShow")) {
                filterShowFlag = jsonObj.getString("isFilterShow");
            }

            // 解析 searchHint
            if (jsonObj.has("searchHint")) {
                searchHint = jsonObj.getString("searchHint");
            }

            searchEdit.setHint(searchHint);

            // 应用配置
            if (StringUtil.notEmpty(mapLevel)) {
                defaultZoom = Float.parseFloat(mapLevel);
            }

            // 显示/隐藏筛选按钮
            if (filterShowFlag.equals("0")) {
                rightMenuLayout.setVisibility(View.GONE);
            } else {
                rightMenuLayout.setVisibility(View.VISIBLE);
            }

            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
