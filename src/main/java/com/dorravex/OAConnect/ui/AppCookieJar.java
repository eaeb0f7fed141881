package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.data.constants.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import app.manager.CookieStore;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies only from the configured services URL and sends the stored ones with each
 * request to a host that their domain covers.
 */
class AppCookieJar implements CookieJar {
    private final GlobalApplication application;
    
    AppCookieJar(GlobalApplication application) {
        this.application = application;
    }
    
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Exact string match; a different path or query counts as another URL. An empty list never
        // replaces stored cookies.
        if (ServerConfig.zntServicesUrl.equals(url.toString())) {
            if (cookies.size() > 0) {
                CookieStore.getInstance().setCookies(cookies);
            }
        }
    }
    
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Only the stored cookies whose domain covers the request's host are sent.
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (Cookie cookie : CookieStore.getInstance().getCookies()) {
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
    
}
