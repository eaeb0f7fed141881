/*
 * Logs the weather card's analytics event under the home service page name and opens the given url
 * in the web view with the weather view's context; the url is passed on unchecked.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.view.View;

import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class WeatherClickListener implements View.OnClickListener{
    final ServiceWeatherView weatherView;
    final String url;

    WeatherClickListener(ServiceWeatherView weatherView, String url) {
        this.weatherView = weatherView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        UMengUtil.onEventClick(weatherView.context,weatherView.context.getString(R.string.home_service),"卡片列表_天气");
        WebViewUtil.toWebViewActivity(url, weatherView.context);
    }
}
