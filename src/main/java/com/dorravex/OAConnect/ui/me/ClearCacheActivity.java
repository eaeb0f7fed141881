/*
 * Settings screen that shows and clears four categories of cached files. onCreate binds the views
 * and shows a loading dialog, makes this activity the click listener of the four rows, then starts
 * a background size calculation whose results reach the UI through the shared ClearCacheHandler.
 * Tapping a row opens a confirmation dialog with that category's listener. clearCache then shows a
 * second dialog and runs CacheClearThread, which deletes one directory and reports back through
 * the same handler, using the category number as the message code.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.CacheUtil;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.io.File;

/**
 * 清除缓存的界面 1.图片 2.音频 3.文件下载
 */
public class ClearCacheActivity extends BaseActivity implements View.OnClickListener {
    TextView imageCacheText;
    TextView audioCacheText;
    TextView fileCacheText;
    TextView videoCacheText;

    private RelativeLayout imageCacheLayout;
    private RelativeLayout audioCacheLayout;
    private RelativeLayout fileCacheLayout;
    private RelativeLayout videoCacheLayout;

    /**
     * The per-category size fields are package-private, and nothing in this class writes them.
     */
    long imageCacheSize;
    long audioCacheSize;
    long fileCacheSize;
    long videoCacheSize;

    /**
     * The activity is built on the main thread, so the no-argument Handler binds to the main
     * Looper and messages sent from worker threads are handled on the UI thread.
     */
    Handler handler = new ClearCacheHandler(this);
    LoadingDialog loadingDialog;

    void findView() {
        initTitleBar(getString(R.string.me_setting_clear), null);
        this.imageCacheText = ((TextView) this
                .findViewById(R.id.txtImageCache));
        this.audioCacheText = ((TextView) this
                .findViewById(R.id.txtAudioCache));
        this.fileCacheText = ((TextView) this.findViewById(R.id.txtFileCache));
        this.videoCacheText = ((TextView) this
                .findViewById(R.id.txtVideoCache));


        this.imageCacheLayout = ((RelativeLayout) this
                .findViewById(R.id.txtImageCache_layout));
        this.audioCacheLayout = ((RelativeLayout) this
                .findViewById(R.id.txtAudioCache_layout));
        this.fileCacheLayout = ((RelativeLayout) this
                .findViewById(R.id.txtFileCache_layout));
        this.videoCacheLayout = ((RelativeLayout) this
                .findViewById(R.id.txtVideoCache_layout));

        this.loadingDialog = new LoadingDialog(mContext,true,getString(R.string.progress_load_data));
        // Shown before the size calculation starts; this class never dismisses it.
        this.loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to its own dialog text and confirm listener; clicks from any other view
        // do nothing.
        switch (v.getId()) {
            case R.id.txtImageCache_layout:
                MaterialDialogUtil.showAlert(mContext, R.string.clear_image_text, R.string.confirm, R.string.cancel, new ClearImageCacheClickListener(this));
                break;
            case R.id.txtAudioCache_layout:
                MaterialDialogUtil.showAlert(mContext, R.string.clear_sound_text, R.string.confirm, R.string.cancel, new ClearAudioCacheClickListener(this));
                break;
            case R.id.txtFileCache_layout:
                MaterialDialogUtil.showAlert(mContext, R.string.clear_file_text, R.string.confirm, R.string.cancel, new ClearFileCacheClickListener(this));
                break;
            case R.id.txtVideoCache_layout:
                MaterialDialogUtil.showAlert(mContext, R.string.clear_video_text, R.string.confirm, R.string.cancel, new ClearVideoCacheClickListener(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.clear_cache);
        this.findView();
        this.bindClickListeners();
        this.calculateCacheSize();
    }

    void calculateCacheSize() {
        // The directory walk runs on a background thread; the handler shows the sizes on the UI thread.
        TaskExecutor.getInstance().execute(new CacheSizeCalculator(this));
    }

    void bindClickListeners() {
        this.imageCacheLayout.setOnClickListener(this);
        this.audioCacheLayout.setOnClickListener(this);
        this.fileCacheLayout.setOnClickListener(this);
        this.videoCacheLayout.setOnClickListener(this);
    }

    /**
     * cacheType chooses the directory in CacheClearThread; e.g. 3 clears the download directory,
     * and the handler then receives what=3.
     */
    void clearCache(int cacheType) {
        this.clearDialog = new LoadingDialog(mContext,true,getString(R.string.progress_shanchu));
        this.clearDialog.show();
        new CacheClearThread(cacheType).start();
    }

    /**
     * Kept apart from loadingDialog; clearCache shows it and this class never dismisses it.
     */
    LoadingDialog clearDialog;

    /**
     * Worker thread that deletes one cache directory off the UI thread and signals completion
     * through the activity's handler.
     */
    class CacheClearThread extends Thread {
        /**
         * The 1000 default is always replaced by the constructor argument.
         */
        int cacheType = 1000;

        public CacheClearThread(int cacheType) {
            this.cacheType = cacheType;
        }

        @Override
        public void run() {
            super.run();
            switch (this.cacheType) {
                case 1:
                    // Type 1 calls clearImageCache on the external file directory, while types 2
                    // to 4 call clearFileCache on the image, download and audio directories.
                    CacheUtil.getInstance()
                            .clearImageCache(new File(AppConstants.EXTERNAL_FILE_DIR));
                    // The message code equals the cache type, which lets the handler tell which
                    // category finished.
                    ClearCacheActivity.this.handler.sendEmptyMessage(cacheType);
                    break;
                case 2:
                    CacheUtil.getInstance().clearFileCache(new File(AppConstants.EXTERNAL_IMAGE_DIR));
                    ClearCacheActivity.this.handler.sendEmptyMessage(cacheType);
                    break;
                case 3:
                    CacheUtil.getInstance().clearFileCache(new File(AppConstants.EXTERNAL_DOWNLOAD_DIR));
                    ClearCacheActivity.this.handler.sendEmptyMessage(cacheType);
                    break;
                case 4:
                    CacheUtil.getInstance().clearFileCache(new File(AppConstants.EXTERNAL_AUDIO_DIR));
                    ClearCacheActivity.this.handler.sendEmptyMessage(cacheType);
                    break;
                default:
                    // Any type outside 1 to 4 deletes nothing and sends 100 instead.
                    ClearCacheActivity.this.handler.sendEmptyMessage(100);
                    break;
            }
        }
    }
}
