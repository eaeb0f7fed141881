/*
 * Receives a location fix and writes it into the address chooser's shared fields: province into
 * placeholderText, city into placeholderHint, district and centre point. It then puts a default
 * item built from those fields at the head of the POI list, loads the initial data and searches
 * nearby places by the default address. On error it only dismisses the loading dialog if that
 * dialog is showing.
 */
package com.dorravex.OAConnect.ui.area;

import android.text.TextUtils;

import app.location.LocationCallback;
import com.amap.api.services.core.LatLonPoint;
import com.dorravex.OAConnect.model.map.LocationInfo;
import com.dorravex.OAConnect.model.map.MapPoiItem;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;

class LocationResultHandler implements LocationCallback {

    final LocationPermissionCallback owner;

    LocationResultHandler(LocationPermissionCallback owner) {
        this.owner = owner;
    }

	@Override
	public void onLocation(LocationInfo info) {
		owner.activity.placeholderText = info.getProvince();
		owner.activity.placeholderHint = info.getCity();
		// 当前区
		owner.activity.district = info.getDistrict();
		// The coordinates arrive as strings, and a non-numeric value makes parseDouble throw
		// before any list change.
		double lng = Double.parseDouble(info.getLongitude());
		double lat = Double.parseDouble(info.getLatitude());
		owner.activity.centerPoint = new LatLonPoint(lat, lng);

		// The default address becomes the city only when a city is present; otherwise it keeps its
		// previous value.
		if (StringUtil.notEmpty(owner.activity.placeholderHint))
			owner.activity.defaultAddress = owner.activity.placeholderHint;
		// The default item is marked picked only when both addresses are non-empty and equal.
		final boolean isPick = !TextUtils.isEmpty(owner.activity.defaultAddress) && !TextUtils.isEmpty(owner.activity.address)
				&& owner.activity.defaultAddress.equals(owner.activity.address);

		//添加默认地点
		MapPoiItem defaultPoiItem = new MapPoiItem("", owner.activity.centerPoint, owner.activity.defaultAddress, "", isPick, owner.activity.placeholderText, owner.activity.placeholderHint, owner.activity.district, info.getAdCode());
		// contains uses MapPoiItem.equals, so the default item is inserted at index 0 only when no
		// equal item is already listed.
		if (!owner.activity.poiItems.contains(defaultPoiItem))
			owner.activity.poiItems.add(0, defaultPoiItem);
		//加载初始数据
		owner.activity.initData();
		//根据搜索的默认地址搜索附近地点
		owner.activity.searchPoi(owner.activity.defaultAddress);
	}

	@Override
	public void onError(int code, String msg) {
		// With no dialog showing, the error is silent and no toast appears.
		if (owner.activity.loadingDialog == null || !owner.activity.loadingDialog.isShowing()) {
			return;
		}
		owner.activity.loadingDialog.dismiss();
		ToastUtil.showToastShort("定位失败");
	}
}
