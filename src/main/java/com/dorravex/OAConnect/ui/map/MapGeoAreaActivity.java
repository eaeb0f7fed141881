/*
 * Runs an area-measuring map screen on the AMap SDK. A location client, started and stopped
 * through the LocationSource activate/deactivate callbacks, feeds fixes to onLocationChanged. Each
 * good fix updates the location dot and the camera; only while isMeasuring is true are the rounded
 * coordinates and altitude also posted to mainHandler. The bottom buttons pause measuring and ask
 * for confirmation, then exit, reset, or finish by sending the result. sendMeasureResult computes
 * the area from mapPoints, joins measuredLatLngs into a coordinate string and posts a JSON
 * WebViewMsgEvent on EventBus; if the screen is destroyed without that, onDestroy posts an empty
 * event instead. onPause tears the client down, and onResume may show a locating dialog.
 */
package com.dorravex.OAConnect.ui.map;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.WebViewMsgEvent;
import com.dorravex.OAConnect.model.map.MapGeoAreaLine;
import com.dorravex.OAConnect.model.map.MapLatLng;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import common.geo.tools.area.polygon.calc.AreaCalculator;
import common.geo.tools.area.polygon.calc.GeoPoint;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MapGeoAreaActivity extends BaseNetWorkActivity implements LocationSource, AMapLocationListener, View.OnClickListener {
    /**
     * Listener handed in by the map in activate; every successful fix is passed to it so the map
     * draws the location dot, and it is nulled in deactivate so that onLocationChanged's null
     * check drops late fixes.
     */
    private com.amap.api.maps.LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Created lazily in startLocation, then destroyed and nulled in deactivate, so each activate
     * after a pause builds a fresh client.
     */
    private AMapLocationClient locationClient;
    private Marker locationMarker;
    /**
     * Last good fix, set on every successful location even when measuring is paused;
     * moveCameraToLocation does nothing until it is set.
     */
    protected LatLng currentLatLng;
    TextView perimeterText;
    TextView seaHeightText;
    TextView latText;
    TextView lngText;
    TextView areaText;
    private RelativeLayout btnExit;
    private TextView btnConfirm;
    private TextView btnReset;
    Polygon polygon;

    MapView mapView;
    AMap aMap;
    LoadingDialog loadingDialog;

    /**
     * Vertices used for the area; cleared together with measuredLatLngs after a result is sent or
     * on reset.
     */
    List<MapLatLng> mapPoints = new ArrayList<>();

    private List<LatLng> presetLatLngs = new ArrayList<>();
    /**
     * Points written, in list order, into the polygon string of the sent result.
     */
    List<LatLng> measuredLatLngs = new ArrayList<>();
    List<MapGeoAreaLine> geoAreaLines = new ArrayList<>();
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private boolean isReset = false;
    /**
     * Gate for onLocationChanged: while false, fixes still move the camera but are not sent to
     * mainHandler.
     */
    private boolean isMeasuring = false;
    /**
     * Set only by sendMeasureResult; onDestroy checks it to decide whether to post the empty event
     * with code 3.
     */
    private boolean resultSent = false;
    private ImageView geoLocateButton;

    /**
     * Set at the end of onCreate; showLocatingDialog re-creates a hidden dialog only once this is
     * true.
     */
    boolean isReadyToLocate = false;
    double perimeter = 0;
    double altitude = 0;
    /**
     * Counts startLocation calls against an existing client; see startLocation for the restart
     * cycle.
     */
    private int locateRetryCount = 0;

    private Handler mainHandler = new LocationHandler(this);



    /*区域多边形的面积计算*/
    final double calculateArea() {
        // Copies mapPoints in order into GeoPoints, latitude first, for AreaCalculator; toMu later
        // divides the returned value by 666.66.
        List<GeoPoint> geoPoints = new ArrayList<>();
        for (int i = 0; i < mapPoints.size(); i++) {
            geoPoints.add(new GeoPoint(mapPoints.get(i).latitude, mapPoints.get(i).longitude));
        }
        double dAreaM;
        dAreaM = AreaCalculator.calculateArea(geoPoints);
        return dAreaM;
    }

    final void checkFinishing() {
        if (isFinishing()) {
            return;
        }
    }

    public boolean isLocationAvailable() {
        return true;
    }


    final void dismissLoadingDialog() {
        // Skipped once finishing; otherwise the field is nulled so showLocatingDialog takes its
        // first-time branch again on the next resume.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /*开始高德地图上的定位*/
    private void startLocation() {
        // The privacy flags are updated on every call, and always before the client is constructed
        // below.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        if (locationClient == null) {
            try {
                // Built with the application context rather than the activity, and only when no
                // client exists yet.
                locationClient = new AMapLocationClient(
                        GlobalApplication.globalContext);

                AMapLocationClientOption clientOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                //设置为高精度定位模式
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
                clientOption.setGpsFirst(true);
                //设置网络请求超时时间
                clientOption.setHttpTimeOut(10000);
                //设置定位间隔,单位毫秒,默认为2000ms
                clientOption.setInterval(2000);
                //设置是否需要显示地址信息
                clientOption.setNeedAddress(true);
                //设置是否单次定位
                clientOption.setOnceLocation(false);
                //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
                clientOption.setOnceLocationLatest(false);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(clientOption);
                //启动定位
                locationClient.startLocation();
            } catch (Exception e) {
                // A failure is only printed; if construction succeeded before the failure,
                // locationClient stays set and later calls go to the retry branch.
                e.printStackTrace();
            }
        } else {
            // With an existing client, startLocation is reissued only when the counter exceeds 3.
            // Trace: creation leaves the count at 1; later calls see 1, 2 and 3 and only
            // increment; the call that sees 4 restarts, resets to 0, and the final increment makes
            // it 1 again, so every fourth call restarts.
            if (locateRetryCount > 3) {
                locationClient.startLocation();
                locateRetryCount = 0;
            }
        }
        locateRetryCount += 1;
    }


    //初始化地图
    final void initMap() {
        if (aMap == null) {
            // Guarded so setupMap runs once per AMap instance.
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void resetMeasureTexts() {
        perimeterText.setText("0.00米");
        seaHeightText.setText("0.00米");
        latText.setText("0.000000°");
        lngText.setText("0.000000°");
        areaText.setText("0.00");
    }

    /*发送地图测量结果*/
    final void sendMeasureResult() {
        // The area goes through toMu and is rounded to 2 places, e.g. 1333.32 / 666.66 = 2.0.
        // Vertices are written as longitude,latitude pairs joined by ';' with no separator before
        // the first, e.g. two points give "116.316086,39.978049;116.316445,39.978082".
        double dAreaM;
        dAreaM = calculateArea();
        double dAreaMu = toMu(dAreaM);
        dAreaMu = roundTo(dAreaMu, 2);
        StringBuilder polygon = new StringBuilder();
        int i;
        for (i = 0; i < measuredLatLngs.size(); i++) {
            if (!polygon.toString().trim().equals("")) {
                polygon.append(";");
            }
            polygon.append(measuredLatLngs.get(i).longitude).append(",").append(measuredLatLngs.get(i).latitude);
        }
        JsonObject json = new JsonObject();
        // All values are sent as strings; altitude and perimeter are the current fields, and the
        // address parts are the last ones saved by onLocationChanged while measuring.
        json.addProperty("area", "" + dAreaMu);
        json.addProperty("polygon", polygon.toString());
        json.addProperty("altitude", altitude + "");
        json.addProperty("circumference", perimeter + "");
        json.addProperty("province", province);
        json.addProperty("city", city);
        json.addProperty("district", district);
        json.addProperty("address", street);
        //发送测量结果事件
        WebViewMsgEvent event = new WebViewMsgEvent(JSFunctionEnum.measureArea.toString(), json.toString(), new Date(), 1);
        EventBus.getDefault().post(event);
        // Clearing both lists and setting resultSent after posting keeps onDestroy from also
        // posting its empty code-3 event.
        measuredLatLngs.clear();
        mapPoints.clear();
        resultSent = true;
    }


    //设置地图参数
    private void setupMap() {
        // Registering this activity as the LocationSource makes the map call activate and
        // deactivate, which start and stop the client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        //设置缩放控件隐藏
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置地图视角不跟随手机方向旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 自定义定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The dot refreshes every 2000 ms, the same interval as the client option in
        // startLocation.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setGps(true);                          //该标志表示传入的地理坐标为GPS真实地理坐标
        markerOptions.anchor(0.5f,0.5f);//设置地图锚点
        // The marker is added here with no position set.
        locationMarker = aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

    private void showLocatingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // First-time branch: shows the dialog, attaches the back-key listener and posts
            // ActivityFinishRunnable to run after 30 s.
            loadingDialog = new LoadingDialog(mContext, false, "GPS定位中....");
            loadingDialog.show();
            loadingDialog.setOnKeyListener(dialogKeyListener);
            new Handler().postDelayed(new ActivityFinishRunnable(this), 30000);
        } else {
            // Re-shown only when an existing dialog is hidden but not nulled and onCreate has
            // finished; a dialog that is already showing is left alone, so repeated resumes do not
            // stack dialogs.
            if (!loadingDialog.isShowing() && isReadyToLocate) {
                loadingDialog = new LoadingDialog(mContext, false, "GPS定位中....");
                loadingDialog.show();
                loadingDialog.setOnKeyListener(dialogKeyListener);
                new Handler().postDelayed(new DelayedFinishRunnable(this), 30000);
            }
        }
    }


    //从布局文件中初始化UI
    @SuppressLint({"WrongViewCast"})
    private void initUI() {
        mapView = findViewById(R.id.map);
        btnExit = findViewById(R.id.btn1);
        btnConfirm = findViewById(R.id.btn2);
        btnReset = findViewById(R.id.btn3);

        btnExit.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        perimeterText = findViewById(R.id.zhouchang_value);
        seaHeightText = findViewById(R.id.haiba_value);
        latText = findViewById(R.id.lat_value);
        lngText = findViewById(R.id.lng_value);
        areaText = findViewById(R.id.area_value);
        geoLocateButton = findViewById(R.id.iv_geo_locate);
        geoLocateButton.setOnClickListener(this);
        // Texts start at zero values before the map or any fix exists.
        resetMeasureTexts();
    }

    final void startMeasuring() {
        isMeasuring = true;
    }

    final void resetMeasure() {
        // Unlike stopMeasuring, reset leaves measuring on so the next fixes start a new outline;
        // the drawn polygon is removed from the map, but the field still holds the removed object.
        isReset = true;
        isMeasuring = true;
        perimeter = 0;
        mapPoints.clear();
        measuredLatLngs.clear();
        resetMeasureTexts();
        if (polygon != null) {
            polygon.remove();
        }
    }

    final void stopMeasuring() {
        isMeasuring = false;
        perimeter = 0;
    }

    /** 激活定位 */
    @Override
    public void activate(com.amap.api.maps.LocationSource.OnLocationChangedListener listener) {
        // Called by the map once the location layer is enabled; the listener is stored before
        // starting so the first fix can be forwarded.
        locationChangedListener = listener;
        startLocation();
    }

    /** 停止定位 */
    @Override
    public void deactivate() {
        // The listener is nulled first so any fix that still arrives is dropped; the client is
        // destroyed, not just stopped, so the next activate builds a new one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        checkFinishing();
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        // Each button pauses measuring before its confirm dialog so no fixes are recorded while
        // the user decides, and each negative choice resumes measuring.
        switch (view.getId()) {
        case R.id.btn1:
            // 退出测量
            pauseMeasuring();
            MaterialDialogUtil.showAlert(mContext, "您确定退出测量吗？", R.string.confirm, R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startMeasuring();
                        }
                    });
            break;
        case R.id.btn2:
            // 完成测量
            pauseMeasuring();
            // The figure shown uses the same toMu and 2-place rounding as sendMeasureResult, so
            // the user confirms the value that is sent.
            MaterialDialogUtil.showAlert(mContext,
                    "本次测量结果为" + roundTo(toMu(calculateArea()), 2) + "亩，" + "您确定使用这个结果吗？", R.string.confirm, R.string.map_measure_btn_reset,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is posted before finish, so onDestroy sees resultSent as
                            // true.
                            sendMeasureResult();
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startMeasuring();
                        }
                    });
            break;
        case R.id.btn3:
            // 重新测量
            pauseMeasuring();
            MaterialDialogUtil.showAlert(mContext, "重新测量将清空当前地图数据，您确定重新测量吗？", R.string.confirm, R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetMeasure();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startMeasuring();
                        }
                    });
            break;
        case R.id.iv_geo_locate:
            moveCameraToLocation();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.map_geoarea);
        initUI();
        //管理地图测量中权限相关回调
        PermissionHelper.requestPermissionsForActivity(this, new MapPermissionCallback(this, savedInstanceState));
        // Set after the permission request is issued; showLocatingDialog reads it.
        isReadyToLocate = true;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not leaked.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
        mapView.onDestroy();
        // Without a confirmed result, the page still gets an event, with empty data and code 3
        // instead of 1.
        if (!resultSent) {
            WebViewMsgEvent event = new WebViewMsgEvent(JSFunctionEnum.measureArea.toString(), "", new Date(), 3);
            EventBus.getDefault().post(event);
        }
        // Normally already nulled by deactivate in onPause; this covers a client that is still
        // alive.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /*高德地图的定位数据回调*/
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are dropped silently, as are all fixes after
        // deactivate.
        if (locationChangedListener != null && location != null) {
            if (location.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(location);
                // The camera follows every good fix, even when measuring is paused.
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                moveCameraToLocation();
                if (!isMeasuring) {
                    return;
                }

                Double geoLng = location.getLongitude();
                Double geoLat = location.getLatitude();
                Double altitude = location.getAltitude();
                // Coordinates are rounded to 6 places, e.g. 116.3160864 becomes 116.316086;
                // altitude is not rounded.
                Double readyLng = roundTo(geoLng, 6);
                Double readyLat = roundTo(geoLat, 6);
                province = location.getProvince();
                city = location.getCity();
                district = location.getDistrict();
                street = location.getStreet();
                Bundle bundle = null;
                // The SDK's own extras Bundle is reused when present, so the message also carries
                // its entries; otherwise a new Bundle is made.
                bundle = location.getExtras();
                if (bundle != null) {
                    LogUtils.debug("location-locBundle not null;geoLng:" + readyLng + ";geoLat:" + readyLat);
                } else {
                    bundle = new Bundle();
                    LogUtils.debug("location-locBundle is null;geoLng:" + readyLng + ";geoLat:" + readyLat);
                }

                bundle.putDouble("longitude", readyLng);
                bundle.putDouble("latitude", readyLat);
                bundle.putDouble("altitude", altitude);
                bundle.putInt("r", 1);
                Message msg = mainHandler.obtainMessage();
                // 定位成功消息
                msg.what = 10002;
                msg.setData(bundle);
                mainHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Coming after mapView.onPause, this stops and destroys the client and dismisses the
        // loading dialog.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // A locating dialog may be shown on each resume; see showLocatingDialog for when.
        showLocatingDialog();
    }


    final void checkGpsEnabled() {
        // Prompts only when GPS is off; the answer is handled by GpsSettingsListener.
        if (!DeviceUtil.isGPSOpen(mContext)) {
            MaterialDialogUtil.showAlert(mContext, R.string.map_not_open_gps_tips, R.string.dialog_yes,
                    R.string.dialog_no, new GpsSettingsListener(this));
        }
    }

    private void pauseMeasuring() {
        isMeasuring = false;
    }





    /**
     * Attached to every loading dialog created in showLocatingDialog.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new BackKeyListener(this);

    /**
     * 添加预设的经纬度数据
     */
    public void addPresetPoints() {
        //添加测量经纬
        presetLatLngs.add(new LatLng(39.978049, 116.316086));
        // Each call appends the same fifteen points again, so repeated calls grow the list with
        // duplicates rather than replacing it.
        presetLatLngs.add(new LatLng(39.978082, 116.316445));
        presetLatLngs.add(new LatLng(39.977885, 116.316467));
        presetLatLngs.add(new LatLng(39.977708, 116.316483));
        presetLatLngs.add(new LatLng(39.977675, 116.316462));
        presetLatLngs.add(new LatLng(39.977626, 116.316424));
        presetLatLngs.add(new LatLng(39.977609, 116.316279));
        presetLatLngs.add(new LatLng(39.977585, 116.316258));
        presetLatLngs.add(new LatLng(39.977585, 116.316252));
        presetLatLngs.add(new LatLng(39.977564, 116.316183));
        presetLatLngs.add(new LatLng(39.977626, 116.316172));
        presetLatLngs.add(new LatLng(39.977724, 116.316150));
        presetLatLngs.add(new LatLng(39.977885, 116.316091));
        presetLatLngs.add(new LatLng(39.977959, 116.316091));
        presetLatLngs.add(new LatLng(39.978020, 116.316070));
    }

    public void moveCameraToLocation() {
        // Does nothing before the map is set up or before the first good fix.
        if (aMap != null && currentLatLng != null)
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
    }

    /**
     * 显示注册资料弹窗
     */
    public void showRegisterNotice() {
        // The confirm choice does nothing; only the cancel choice finishes the activity.
        if (isFinishing())
            return;
        MaterialDialogUtil.showAlert(
                mContext,
                getResources().getString(
                        R.string.reg_alert_dialog_content),
                R.string.confirm, R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
    }


    //小数点的位数四舍五入
    final double roundTo(double d, int i) {
        // A scale of 0 is treated as 2, so roundTo(x, 0) never rounds to a whole number. new
        // BigDecimal(double) keeps the exact binary value, so 2.675 (stored as 2.67499…) rounds
        // HALF_UP to 2.67.
        if (i == 0) {
            i = 2;
        }
        BigDecimal b = new BigDecimal(d);
        return b.setScale(i, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    //计算两个位置之间的距离
    public double calculateDistance(LatLng p1, LatLng p2) {
        // Spherical law of cosines with the radius in km, scaled by 1000 to metres; e.g. two
        // points one degree of latitude apart on one meridian give 0.0174533 rad × 6371 × 1000 ≈
        // 111195 m.
        double radius = 6371;//地球半径
        double p1_lat = p1.latitude * (Math.PI / 180d);
        double p2_lat = p2.latitude * (Math.PI / 180d);
        double p1_lng = p1.longitude * (Math.PI / 180d);
        double p2_lng = p2.longitude * (Math.PI / 180d);
        double result = Math.acos(Math.sin(p1_lat) * Math.sin(p2_lat) + Math.cos(p1_lat) * Math.cos(p2_lat) * Math.cos(p2_lng - p1_lng));
        result = radius * result * 1000d;
        return result;
    }
    final double toMu(double dAreaM) {
        // e.g. 1333.32 / 666.66 = 2.0; callers round the quotient afterwards.
        return dAreaM / 666.66;
    }
}
