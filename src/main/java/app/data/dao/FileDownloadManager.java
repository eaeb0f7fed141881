/*
 * Wraps the Android system DownloadManager in a lazily created singleton. startDownload builds a
 * request that saves fileName under AppConstants.APP_FILES_DIR and shows it in the system
 * downloads UI, then enqueues it and returns the id the system assigns. That id is the key for
 * every later lookup: the file Uri, the local URI column or the status column. Each query closes
 * its cursor before returning.
 */
package app.data.dao;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.File;

/**
 * 文件下载管理器
 */
public class FileDownloadManager {
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile FileDownloadManager instance;
    private DownloadManager downloadManager;
    
    private FileDownloadManager() {
        // GlobalApplication.globalContext must already be set when getInstance first runs, because
        // the service is looked up once here and then reused.
        downloadManager = (DownloadManager) GlobalApplication.globalContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    
    public static FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 开始下载文件
     * @param downloadUrl 下载地址
     * @param title 下载标题
     * @param description 下载描述
     * @param fileName 文件名
     * @return 下载ID
     */
    public long startDownload(String downloadUrl, String title, String description, String fileName) {
        LogUtils.info( "FileDownloadManager---startDownload---url:" + downloadUrl );
        DownloadManager.Request request = createRequest(downloadUrl, title, description, fileName);
        
        // enqueue hands the request to the system service and returns the download id that the
        // lookup methods take.
        return downloadManager.enqueue(request);
    }
    
    /**
     * 获取下载的文件Uri
     * @param downloadId 下载ID
     * @return 文件Uri，如果下载失败或文件不存在返回null
     */
    public Uri getDownloadedFileUri(long downloadId) {
        return downloadManager.getUriForDownloadedFile(downloadId);
    }
    
    /**
     * 获取下载文件的本地路径
     * @param downloadId 下载ID
     * @return 本地路径，查询不到时返回null
     */
    public String getLocalUri(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                // Only the first row is read. Filtering by one id gives at most one row, and an
                // unknown id leaves the cursor empty, so null is returned.
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                // The finally block closes the cursor both when the return inside try is taken and
                // when getColumnIndexOrThrow throws.
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * 创建下载请求
     */
    private DownloadManager.Request createRequest(String downloadUrl, String title, String description, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        
        // 设置保存路径
        request.setDestinationUri(Uri.fromFile(new File(AppConstants.APP_FILES_DIR, fileName)));
        
        // 在系统下载界面中可见
        request.setVisibleInDownloadsUi(true);
        
        // 设置下载标题和描述

        LogUtils.info( "FileDownloadManager----createRequest---title:" + title + "---description:" + description );
        // A null or empty title falls back to the download_title string resource; the description
        // below follows the same rule with download_file_description.
        if (TextUtils.isEmpty(title)) {
            request.setTitle(GlobalApplication.globalContext.getString(R.string.download_title));
        } else {
            request.setTitle(title);
        }
        if (TextUtils.isEmpty(description)) {
            request.setDescription(GlobalApplication.globalContext.getString(R.string.download_file_description));
        } else {
            request.setDescription(description);
        }
        
        return request;
    }
    
    /**
     * 获取DownloadManager实例
     */
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
    
    /**
     * 获取下载状态
     * @param downloadId 下载ID
     * @return 下载状态，-1表示查询失败
     */
    public int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The value is one of DownloadManager's STATUS_ constants, all of them
                    // positive, so the -1 below (no cursor or no row) cannot be mistaken for a
                    // status.
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }
}
