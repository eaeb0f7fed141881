/*
 * Handles an incoming deep-link intent. The URI path selects which value to extract, and that
 * value and the path are stored in the shared GlobalApplication.paramsMap. The splash screen is
 * then started and this activity finishes. Every route ends in openSplashAndFinish, so this
 * activity shows no UI of its own.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvotro.base.util.LogUtils;

public class URLSchemeActivity extends BaseActivity {

    // 解析并存储传递过来的参数
    private void storeParams(Uri uri, String url) {
        String absoluteUrl = uri.toString();
        LogUtils.i(initTag() + "---absoluteUrl:" + absoluteUrl);
        try {
            String param = "";
            if ("/webDetailsPath".equals(url)) {
                int index = absoluteUrl.indexOf("webUrl=");
                if (index != -1) {
                    param = absoluteUrl.substring(index + 7, absoluteUrl.length());
                    GlobalApplication.paramsMap.put("/webDetailsPath", param);
                }
            } else if ("/postsDetailsPath".equals(url)) {
                param = uri.getQueryParameter("postId");
                GlobalApplication.paramsMap.put("/postsDetailsPath", param);
            } else if ("/userInfoDetailPath".equals(url)) {
                param = uri.getQueryParameter("archiveId");
                GlobalApplication.paramsMap.put("/userInfoDetailPath", param);
            }

            LogUtils.i(initTag() + "---param:" + param);

            // MAIN_TO_PAGE is set for every path, even an unrecognized one where no parameter was
            // stored; any exception is only printed.
            GlobalApplication.paramsMap.put("MAIN_TO_PAGE", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSplashAndFinish() {
        startActivity(new Intent(mContext, SplashActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String scheme = getIntent().getScheme();
        if (scheme != null)
            LogUtils.i(initTag() + "---scheme = " + scheme);
        Uri uri = getIntent().getData();
        // Without a host or a path no parameters are stored, but the splash screen still opens.
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            String host = uri.getHost();
            LogUtils.i(initTag() + "---host = " + host);
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                openSplashAndFinish();
                return;
            }
            LogUtils.i(initTag() + "---path = " + path);
            storeParams(uri, path);

            openSplashAndFinish();
        } else {
            openSplashAndFinish();
        }
    }
}
