/*
 * Returns the tapped POI to the caller with result code 200, putting its coordinates as strings
 * and its address and region fields into the result intent. An empty list or an out-of-range
 * position sets no result, but the activity still finishes.
 */
package com.dorravex.OAConnect.ui.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.map.MapPoiItem;

class PoiItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseAddressActivity activity;

    PoiItemClickListener(ChooseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
        if (activity.poiItems != null && activity.poiItems.size() > 0 && position < activity.poiItems.size()) {
            MapPoiItem poiItem = activity.poiItems.get(position);
            Intent intent = new Intent();
            // Concatenating with an empty string turns each double into text.
            intent.putExtra("lng", "" + poiItem.getLatLonPoint().getLongitude());
            intent.putExtra("lat", "" + poiItem.getLatLonPoint().getLatitude());
            // When the title differs from the default address, the two are joined with a bullet,
            // so default "A" and title "B" give "A•B". An equal title is sent alone.
            if (!activity.defaultAddress.equals(poiItem.getTitle())) {
                intent.putExtra("address", activity.defaultAddress + "•" + poiItem.getTitle());
            } else {
                intent.putExtra("address", poiItem.getTitle());
            }
            intent.putExtra("province", poiItem.getProvince());
            intent.putExtra("city", poiItem.getCity());
            intent.putExtra("country", poiItem.getCountry());
            intent.putExtra("country", poiItem.getCountry());
            intent.putExtra("adCode", poiItem.getAdCode());
            activity.setResult(200, intent);
        }
        activity.finish();
    }
}
