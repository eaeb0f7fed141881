/*
 * When run, logs the URL under the activity's tag and loads it into that activity's WebView. With
 * a null URL the run does nothing.
 */
package com.dorravex.OAConnect.ui;

import com.solvotro.base.util.LogUtils;

class LoadNewUrlRunnable implements Runnable {
    final String url;
    final WebJsInterface jsInterface;

    LoadNewUrlRunnable(WebJsInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }

    public void run() {
        if (this.url != null) {
            LogUtils.error(this.jsInterface.activity.initTag() + "=======close---zjs:" + this.url);
            jsInterface.activity.webView.loadUrl(this.url);
        }

    }
}
