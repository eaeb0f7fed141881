package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.util.FileUtil;

/**
 * Runs FileUtil.downloadFile off the calling thread and hands it activity.mHandler. A url without
 * "/" makes lastIndexOf return -1, so substring(-1) throws.
 */
class MyServiceDownloadThread extends Thread{
    final MyServiceActivity activity;
    final String url;
    final String savePath;
    MyServiceDownloadThread(MyServiceActivity activity, String url, String savePath) {
        this.activity = activity;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        // saves the file under savePath, keeping the file name taken from the url
        FileUtil.downloadFile(url, savePath + url.substring(url.lastIndexOf("/")), activity.mHandler);

    }
}
