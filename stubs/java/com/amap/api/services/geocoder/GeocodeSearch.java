package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPois;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Stand-in of AMap's geocoding (the real one asks AMap's servers): a reverse lookup answers, on the
 * main thread with code 1000, the places of the stand-in's local list (LocalPois) within the
 * query's radius, nearest first, with the nearest one's province, city and adCode.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        List<PoiItem> pois = LocalPois.find(query.getPoint(), query.getRadius(), "", "");
        RegeocodeAddress address = new RegeocodeAddress();
        address.setPois(pois);
        if (!pois.isEmpty()) {
            address.setProvince(pois.get(0).getProvinceName());
            address.setCity(pois.get(0).getCityName());
            address.setAdCode(pois.get(0).getAdCode());
            address.setFormatAddress(pois.get(0).getSnippet() + pois.get(0).getTitle());
        }
        final RegeocodeResult result = new RegeocodeResult(query, address);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }
}
