/*
 * Lets the user pick a location by moving an AMap map under a center marker, and shows the address
 * of the point where the camera stops. onCreate forwards lifecycle calls to the MapView and
 * requests permissions through PermissionHelper. initMap must run before setListener, because
 * setMapListeners dereferences aMap. Each finished camera move starts two reverse geocodes of the
 * camera target: one as a pooled background task, and one through AMap's GeocodeSearch. Both paths
 * report to mHandler as message 10008, with a bundle holding "r", "province", "city" and
 * "district"; the AMap path also stores the chosen point in poiItem.
 */
package com.dorravex.OAConnect.ui.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.map.MapPoiItem;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 位置标记
 */
public class MapPositionMarkActivity extends BaseNetWorkActivity
		implements AMap.OnMyLocationChangeListener, View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener{

	/**
	 * Last point chosen by the AMap lookup: the first POI's location, its snippet and title joined
	 * with no separator, plus province, city and adCode. It is replaced on every successful
	 * result.
	 */
	MapPoiItem poiItem;

	/**
	 * Receives message 10008 from both getAddress and onRegeocodeSearched; the bundle's "r" is 1
	 * on success and 0 on failure.
	 */
	private Handler mHandler = new MapPositionLocationHandler(this);

	public AMap aMap;// 声明一个AMap对象
	public MapView mapView; //地图视图
	public Marker centerMarker;// 地图中心的图标
	/**
	 * Camera target after the last finished move; it stays null until the first
	 * onCameraChangeFinish.
	 */
	private LatLng cameraLatLng;//当前移动的终点
	private LatLng myLatLng;//定位得到的位置

	public TextView addressView;
	public AMapLocationClient locationClient = null;
	String adCode = "", province = "", city = "", district = "";

	/**
	 * Kept so onDestroy can cancel them. geoTask is replaced on each runGeoAddress call, so only
	 * the newest lookup is still held for cancelling.
	 */
	private ThreadPoolManager geoTask, pendingTask;

	private GeocodeSearch geocodeSearch;

	/**
	 * 初始化请求数据
	 */
	final void initData() {
		// Starts with the address line hidden; initViews must already have run, since addressView
		// is dereferenced.
		setAddressText("");
		PermissionHelper.requestPermissionsForActivity(this, new MapPositionLocationPermissionCallback(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		mapView = (MapView) findViewById(R.id.map);
		addressView = (TextView) findViewById(R.id.map_postion_adre);
	}

	/**
	 * 设置事件监听
	 */
	final void setListener() {
		// setMapListeners dereferences aMap, so initMap must run before this method.
		setMapListeners();
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		bar_btn.setOnClickListener(new MapPositionConfirmClickListener(this));
	}

	@Override
	public void onMyLocationChange(Location location) {
		// 定位回调监听
		if(location != null) {
			if(location.getExtras()!=null) {
				Bundle bundle = location.getExtras();
				String errorInfo = bundle.getString("errorInfo");
				int locationType = bundle.getInt("locationType");
				int errorCode = bundle.getInt("errorCode");
				// An extras errorCode of 0 means a usable fix. Any other code falls back to the
				// last camera target, which is null before the first camera move ends.
				if (errorCode ==0) {
					myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				} else {
					myLatLng = cameraLatLng;
				}
				LogUtils.debug("MapPositionMark定位信息" + " errorInfo: " + errorInfo);
			}
		}
	}

	/**
	 * 地图移动结束后触发该函数
	 *
	 * @param cameraPosition 视图对象
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Reads the target from the map itself rather than from the parameter, then geocodes that
		// point.
		cameraLatLng = aMap.getCameraPosition().target;
		searchAddress(cameraLatLng);
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.map_center_position);

		initTitleBarBtn("位置标记","确定");
		initViews();

		// MapView needs each lifecycle call forwarded. onResume, onPause, onSaveInstanceState and
		// onDestroy below do the same, each guarded against a null mapView.
		mapView.onCreate(savedInstanceState);

		PermissionHelper.requestPermissionsForActivity(this, new MapPositionPermissionCallback(this));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		if(mapView!=null) mapView.onDestroy();
		// Cancels the pool tasks still held before the base class tears down.
		if(geoTask!=null) TaskExecutor.getInstance().cancel(geoTask);
		if(pendingTask!=null) TaskExecutor.getInstance().cancel(pendingTask);
		if(locationClient!=null) locationClient.onDestroy();

		super.onDestroy();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		return false;
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mapView!=null) mapView.onPause();
	}

	/**
	 * 逆向地理编码 回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A failed code, a null result or a null address hides the address line. poiItem and the
		// province, city and district fields are left unchanged.
		if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
			addressView.setVisibility(View.GONE);
			return;
		}
		List<PoiItem> poiList = result.getRegeocodeAddress().getPois();
		if(poiList != null && poiList.size()>0) {
			// Only the first POI is used. Its snippet and title are joined with a newline for
			// display, so snippet "A" and title "B" give "A", newline, "B".
			district= poiList.get(0).getSnippet() + "\n" + poiList.get(0).getTitle();
			// City and province are overwritten only by non-empty values, so a POI lacking them
			// keeps the previous lookup's names.
			if (StringUtil.notEmpty(poiList.get(0).getCityName())) {
				city = poiList.get(0).getCityName();
			}
			if (StringUtil.notEmpty(poiList.get(0).getProvinceName())) {
				province = poiList.get(0).getProvinceName();
			}

			poiItem = new MapPoiItem("", poiList.get(0).getLatLonPoint(), poiList.get(0).getSnippet()+poiList.get(0).getTitle(),"", true, province,city,adCode);

			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("r", 1);
			bundle.putString("province", province);
			bundle.putString("city", city);
			bundle.putString("district", poiList.get(0).getSnippet() + "\n" + poiList.get(0).getTitle());
			// Uses the same code and keys as getAddress, so the handler receives both lookups in
			// one form.
			message.what = 10008;
			message.setData(bundle);
			mHandler.sendMessage(message);
		} else {
			// A result with no POIs also hides the address line.
			addressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mapView!=null) mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if(mapView!=null) mapView.onSaveInstanceState(outState);
	}

	/**
	 * 初始化地图
	 */
	public void initMap() {
		// Fetches the map only once. Later calls reuse it, but they still reapply the settings and
		// add another center marker.
		if (aMap == null) {
			aMap = mapView.getMap();
		}

		// 自定义系统定位蓝点
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);// 设置系统缩放控件(放大和缩小两个按钮)是否显示
		aMap.getUiSettings().setScaleControlsEnabled(true);//设置比例尺控件是否显示
		aMap.getUiSettings().setRotateGesturesEnabled(false);// 设置地图的旋转手势是否可用

		//自定义定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// Shows the blue dot with continuous location every 5000 ms without moving the camera to
		// it, so the center the user chose stays put.
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);// 设置定位蓝点的Style
		myLocationStyle.interval(5000);// 设置连续定位模式下的定位间隔，单位为毫秒
		aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
		aMap.setMyLocationEnabled(true);// 启动显示定位蓝点

		aMap.setOnMyLocationChangeListener(this);// 定位回调监听

		//加在中间位置的图标
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.setGps(true);
		// An anchor of 0.5,0.5 puts the icon's center on the marker position.
		markerOptions.anchor(0.5f,0.5f);

		centerMarker = aMap.addMarker(markerOptions);//在当前地图中添加Marker点


		// Only the zoom is set here; the camera target stays at the map's default.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(11)); //设置缩放级别
	}

	/**
	 * 设置监听
	 */
	public void setMapListeners() {
		aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
		aMap.setOnMarkerClickListener(this);// 对marker标注点点击响应事件
		aMap.setOnCameraChangeListener(this);//对amap添加移动地图事件监听器
	}

	/**
	 * 搜索当前位置地址
	 */
	private void searchAddress(LatLng latLng) {
		LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
		// Two lookups run for the same point: the Geocoder one on the thread pool, which takes
		// longitude first, and the AMap one below.
		runGeoAddress(latLng.longitude, latLng.latitude); // 获取地址

		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10f, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	/**
	 * 设置地址信息
	 * @param address
	 */
	final void setAddressText(String address) {
		// Text that StringUtil.notEmpty rejects hides the view rather than showing a blank line.
		if(StringUtil.notEmpty(address)) {
			addressView.setText(address);
			addressView.setVisibility(View.VISIBLE);
		} else {
			addressView.setVisibility(View.GONE);
		}
	}

	/**
	 *  获取当前位置信息
	 * @param lon
	 * @param lat
     */
	private void runGeoAddress(final double lon, final double lat) {
		// A fresh pool task is created on every call; geoTask tracks only the newest one.
		geoTask = new ThreadPoolManager();
		geoTask.setName("MapPositionMarkActivity_runGeoAddress");
		geoTask.setTask(new MapPositionGeoRunnable(this, lon, lat));

		TaskExecutor.getInstance().execute(geoTask);
	}

	/**
	 *  获取当前位置信息
	 * @param context
	 * @param longitude
	 * @param latitude
	 */
	public void getAddress(final Context context ,final double longitude, final double latitude){
		// Geocoder.getFromLocation blocks on a lookup, so this must run off the main thread; the
		// result goes back through mHandler.
		Geocoder geocoder = new Geocoder(context);
		Message message = new Message();
		Bundle bundle = new Bundle();
		try {
			// Asks for up to 3 matches, passing latitude first, but reads only the first match.
			List<Address> listAddress = geocoder.getFromLocation(latitude, longitude, 3);
			if (listAddress.size() > 0) {
				Address address = listAddress.get(0);
				bundle.putInt("r", 1);
				bundle.putString("province",address.getAdminArea());
				bundle.putString("city",address.getLocality());
				// A missing sub-locality becomes an empty district, while province and city may be
				// stored as null.
				bundle.putString("district", address.getSubLocality() == null ? "" : address.getSubLocality());
				LogUtils.info("mapPoiItem-getAddress-getCountryName:"+address.getCountryName());
				LogUtils.info("mapPoiItem-getAddress-getAdminArea:"+address.getAdminArea());
				LogUtils.info("mapPoiItem-getAddress-getLocality:"+address.getLocality());
				LogUtils.info("mapPoiItem-getAddress-getSnippet:"+(address.getSubLocality() == null ? "" : address.getSubLocality()));
				LogUtils.info("mapPoiItem-getAddress-getThoroughfare:"+(address.getThoroughfare() == null? "": address.getThoroughfare()));
				LogUtils.info("mapPoiItem-getAddress-getSubThoroughfare:"+(address.getSubThoroughfare() == null? "": address.getSubThoroughfare()));
				LogUtils.info("mapPoiItem-getAddress-getFeatureName:"+(address.getFeatureName() != null ? address.getFeatureName():""));
			} else {
				bundle.putInt("r", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.info("mapPoiItem-getAddress-listAddress-Exception:"+e.toString());
			bundle.putInt("r", 0);
		}
		// A message is posted on every path, so each call produces exactly one 10008 message.
		message.what = 10008;
		message.setData(bundle);
		mHandler.sendMessage(message);

	}
}
