/*
 * Classifies strings as web addresses at several levels of strictness and checks whether a URL's
 * host belongs to the cookieDomains list. It also reads the hideTitleBar query flag and
 * URL-encodes titles. Several methods are plain aliases of isUrl, isInternalDomain or encode.
 */
package com.solvotro.base.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 网址判断与处理
 */
public class UrlUtil {

    /**
     * 本应用自己的域名（以"."开头，用于写Cookie）；这些域名下的网页可使用JS桥与评论
     */
    public static final String[] cookieDomains = {".farmnet.example", ".solvotro.com"};

    /**
     * 网页地址带 hideTitleBar=1（或true）时不显示标题栏
     */
    private static final String HIDE_TITLE_BAR = "hideTitleBar";

    /**
     * 以 http:// 或 https:// 开头
     */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isFullUrl(String url) {
        return isUrl(url);
    }

    /**
     * http(s)开头且是合法网址
     */
    public static boolean isValidUrl(String url) {
        return isUrl(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /**
     * 文字是一个网址（可不带协议）
     */
    public static boolean isLink(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean matches(String text, String regex) {
        // The regex is compiled on each call and must match the whole text; an invalid regex
        // throws PatternSyntaxException.
        return text != null && Pattern.compile(regex).matcher(text).matches();
    }

    /**
     * 网址的主机属于本应用的域名
     */
    public static boolean isInternalDomain(String url) {
        if (!isUrl(url)) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : cookieDomains) {
            // For an entry ".example.org", the host news.example.org matches by suffix and
            // example.org matches by equality with the dot removed. badexample.org fails because
            // the suffix keeps the dot.
            if (host.endsWith(domain) || host.equals(domain.substring(1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本应用域名下的网页才可评论
     */
    public static boolean isValid(String url) {
        return isInternalDomain(url);
    }

    public static boolean isCommentUrl(String url) {
        return isInternalDomain(url);
    }

    public static boolean isCommentEnabled(String url) {
        return isInternalDomain(url);
    }

    public static boolean canComment(String url) {
        return isInternalDomain(url);
    }

    public static boolean isHideTitleBar(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // Parsed without trimming. hideTitleBar=1 or hideTitleBar=TRUE hide the bar, while 0,
            // yes or a missing parameter do not.
            String value = Uri.parse(url).getQueryParameter(HIDE_TITLE_BAR);
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } catch (UnsupportedOperationException e) {
            // Non-hierarchical URIs (mailto: and the like) have no query.
            return false;
        }
    }

    /**
     * UTF-8网址编码，用于判断网页标题是否只是网址里的参数
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Spaces become plus signs, so "a b/c" gives "a+b%2Fc". Every Java platform supports
            // UTF-8, so the fallback is not expected to run.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String getTitleKey(String title) {
        return encode(title);
    }

    public static String formatTitle(String title) {
        return encode(title);
    }

    public static String normalizeTitle(String title) {
        return encode(title);
    }
}
