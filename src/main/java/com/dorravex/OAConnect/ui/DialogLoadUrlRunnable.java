/*
 * Loads a URL into the dialog's web view when posted, and does nothing if the view or the URL is
 * null at run time.
 */
package com.dorravex.OAConnect.ui;

class DialogLoadUrlRunnable implements Runnable {

    final String url;
    final DialogHandler dialogHandler;

    DialogLoadUrlRunnable(DialogHandler dialogHandler, String url) {
        this.dialogHandler = dialogHandler;
        this.url = url;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (dialogHandler.dialogActivity.webView != null && url != null) {
                dialogHandler.dialogActivity.webView.loadUrl(url);
            }
        }
    }
}
