/*
 * Runnable that loads its stored URL into the WebView of the WebJsInterface's activity, and does
 * nothing when that WebView or the URL is null.
 */
package com.dorravex.OAConnect.ui;

class LoadUrlRunnable implements Runnable {
    final WebJsInterface outer;
    final String url;

    LoadUrlRunnable(WebJsInterface webJsInterface, String str) {
        this.outer = webJsInterface;
        this.url = str;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (outer.activity.webView != null) {
                String str = this.url;
                if (str != null) {
                    outer.activity.webView.loadUrl(str);
                }
            }
        }
    }
}
