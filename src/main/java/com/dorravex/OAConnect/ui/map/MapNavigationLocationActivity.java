/*
 * Shows a destination on the map from intent extras and offers a dialog for navigating with either
 * of two external map apps. onCreate sets up the map view, builds the navigation items, then
 * creates the views and the dialog from those items. It then reads poiname, lat and lon into a
 * MapNavigationModel and the address text, and finally requests permissions through
 * NavigationPermissionCallback. Clicking the navigation icon rebuilds the item list, so install
 * state is checked again before the dialog is shown.
 */
package com.dorravex.OAConnect.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.map.MapNavigationListModel;
import com.dorravex.OAConnect.model.map.MapNavigationModel;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.dialog.MapNavigationDialog;
import com.solvotro.yangyiniu.R;

import app.map.navigation.MapNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航页面
 */
public class MapNavigationLocationActivity extends MapBaseActivity implements View.OnClickListener {
    Handler mainHandler = new NavigationHandler(this);
    MapNavigator routeHelper;
    MapNavigationModel navigationModel;
    /**
     * Stays null unless both the lat and lon extras are non-empty.
     */
    LatLng targetLatLng;


    private TextView addressText;
    private ImageView navIcon;
    private ImageView locateButton;
    private List<MapNavigationListModel> navItems;
    private MapNavigationDialog navDialog;


    //处理页面传过来的数据
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Extras are read as strings; a non-numeric lat or lon makes Double.parseDouble throw
        // NumberFormatException below.
        String poiname = bundle.getString("poiname");
        String lat = bundle.getString("lat");
        String lon = bundle.getString("lon");

        routeHelper = new MapNavigator();
        navigationModel = new MapNavigationModel();
        // The end point is set only when both values are present, but the description and address
        // text are set in every case, to whatever poiname holds.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            navigationModel.setEndlat(Double.parseDouble(lat));
            navigationModel.setEndlon(Double.parseDouble(lon));
            targetLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        }
        navigationModel.setDescrible(poiname);
        setAddressText(poiname);
    }


    /**
     * 初始化视图控件
     */
    private void initViews() {
        addressText = (TextView) findViewById(R.id.map_postion_adre);
        navIcon = (ImageView) findViewById(R.id.map_postion_adre_icon);
        locateButton = (ImageView) findViewById(R.id.iv_map_locate);
        // The dialog is built with navItems as they are now, so initNavigationItems has to run
        // first or the list is null.
        navDialog = new MapNavigationDialog(mContext, getResources().getString(R.string.map_nav_dialog_title), navItems, new NavigationItemClickListener(this));
    }

    /**
     * 给视图设置点击事件
     */
    final void setListener() {
        addressText.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        locateButton.setOnClickListener(this);
    }

    /**
     * 加载导航菜单项目
     */
    private void initNavigationItems() {
        // Both subtitles start as the download prompt and become empty when the matching package
        // is installed.
        String baiduPackageSubtitle = getResources().getString(R.string.map_download_title);
        String gaodePackageSubtitle = getResources().getString(R.string.map_download_title);
        baiduPackageSubtitle = Utils.isInstallPackage(mContext, getResources().getString(R.string.map_nav_baidu_package)) ? "" : baiduPackageSubtitle;
        gaodePackageSubtitle = Utils.isInstallPackage(mContext, getResources().getString(R.string.map_nav_gaode_package)) ? "" : gaodePackageSubtitle;
        // A fresh list on each call, so repeated clicks do not add duplicate entries.
        navItems = new ArrayList<>();
        navItems.add(new MapNavigationListModel(R.drawable.map_navgation_gaode, getResources().getString(R.string.map_nav_gaode_title), gaodePackageSubtitle, "gaode"));
        navItems.add(new MapNavigationListModel(R.drawable.map_navgation_baidu, getResources().getString(R.string.map_nav_baidu_title), baiduPackageSubtitle, "baidu"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_locate:
                moveToMyLocation();
                break;
            case R.id.map_postion_adre_icon:
                // Rebuilt on every click, so an app installed since the page opened loses its
                // download subtitle.
                initNavigationItems();
                navDialog.updateItems(navItems);
                navDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_navigation_location);
        initTitleBar("位置信息", null);
        initMapView();
        mapView.onCreate(savedInstanceState);
        // Order matters: the items are built before initViews because the dialog takes them, and
        // initViews runs before getIntentData, which writes into addressText.
        initNavigationItems();
        initViews();
        getIntentData();
        PermissionHelper.requestPermissionsForActivity(this, new NavigationPermissionCallback(this));
    }

    private void setAddressText(String s) {
        addressText.setText(s);
    }

    /**
     * 添加tag图标
     */
    public void addDestinationMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setGps(true);
        //该标志表示传入的地理坐标为GPS真实地理坐标
        markerOptions.anchor(0.5f, 0.5f);
        //设置地图锚点
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin));
        markerOptions.title("");
        markerOptions.position(latLng);
        markerOptions.visible(true);
        markerOptions.draggable(false);
        aMap.addMarker(markerOptions);
        // The camera jumps to the marker at zoom 11 without animation; the marker has an empty
        // title and cannot be dragged.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
    }
}
