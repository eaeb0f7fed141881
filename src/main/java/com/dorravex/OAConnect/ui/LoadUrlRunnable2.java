package com.dorravex.OAConnect.ui;

import com.solvotro.base.util.LogUtils;

class LoadUrlRunnable2 implements Runnable {
    final String url;
    final WebJsInterface jsInterface;

    LoadUrlRunnable2(WebJsInterface jsInterface, String url) {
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
