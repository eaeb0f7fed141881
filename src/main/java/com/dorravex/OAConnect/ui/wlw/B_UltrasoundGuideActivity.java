/*
 * Guide screen for ultrasound capture. The buy button opens the goods page, or the login screen
 * when no one is logged in. The start button asks for permissions through a dialog, then launches
 * SmartVUSView with request code 3005. When the activity was started with a "from" extra,
 * SmartVusListener saves each ready bitmap as a JPEG in the temp directory and keeps at most 9
 * paths in imageList. When request 3005 returns with images, the upload starts after 5 seconds.
 * UploadRetryTask, UploadImagesTask and UploadResultHandler carry it out, sharing imageList,
 * uploadResult, loadingDialog and retryCount through this activity's fields.
 */
package com.dorravex.OAConnect.ui.wlw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.manager.LoginManager;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.mimero.smartvusactivitykit.view.BitmapCallback;
import com.mimero.smartvusactivitykit.view.manager.SmartVusManager;

import java.util.ArrayList;
import java.util.List;

public class B_UltrasoundGuideActivity extends BaseActivity implements View.OnClickListener {
    Button buyButton;
    Button startButton;
    ImageView backImageView;

    /**
     * -1 when the extra is missing; in that case captured bitmaps are neither saved nor collected.
     */
    private int from;
    String uploadSource;
    List<String> imageList;
    /**
     * Filled by UploadImagesTask on a background thread before it sends message 200;
     * UploadResultHandler reads it.
     */
    JsonArray uploadResult;

    LoadingDialog loadingDialog;
    private ThreadPoolManager uploadTask;
    /**
     * Counts runs of UploadRetryTask. It is reset to 0 for each returned capture, and
     * RetryUploadDialogListener stops retrying once it is above 2.
     */
    int retryCount;

    private void getIntentData() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", -1);
        uploadSource = intent.getStringExtra("uploadSource");
    }

    /**
     * Built during field initialization, so the upload messages are handled on the looper of the
     * thread that creates the activity.
     */
    Handler mHandler = new UploadResultHandler(this);

    /**
     * Shows the loading dialog, then runs UploadRetryTask 5000 ms later. loadingDialog must
     * already exist, and onActivityResult creates it first.
     */
    final void startUploadWithDelay() {
        loadingDialog.show();
        Runnable runnable = new UploadRetryTask(this);
        mHandler.postDelayed(runnable, 5 * 1000);
    }

    private void showGpsPermissionAlert() {
        MaterialDialogUtil.showAlert(mContext, "请开启GPS权限和定位权限，否则B超功能无法正常使用",
                R.string.dialog_yes, R.string.dialog_no, new PermissionConfirmListener(this),
                new CancelDialogListener(this));
    }

    final void startSmartVusCapture() {
        // Saving is switched on only when a "from" extra was given. GpsPermissionListener calls
        // this right after launching the capture screen.
        SmartVusManager.setEnabled(true);
        SmartVusManager.setCallback(new SmartVusListener());
        if (from != -1) {
            SmartVusManager.setSaveEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3005) {
            LogUtils.info(initTag() + "--onActivityResult--");
            // With no captured images, returning from capture does nothing and the screen stays
            // open.
            if (imageList != null && imageList.size() > 0) {
                loadingDialog = new LoadingDialog(mContext, false, mContext.getString(R.string.uploading));
                // Reset for each returned capture, so each upload round gets up to three delayed
                // network checks: runs raise retryCount from 0 to 1, 2 and 3, and a retry click
                // after the third run finds 3 > 2.
                retryCount = 0;
                startUploadWithDelay();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_ultrasound_guide_buy:
                if (LoginManager.newInstance(mContext).isLoggedIn()) {
                    WebViewUtil.toWebViewActivity(ServerConfig.goodsDetailUrl, mContext);
                } else {
                    toLoginActivity();
                }
                break;
            case R.id.b_ultrasound_guide_start:
                showGpsPermissionAlert();
                break;
            case R.id.imageView_back:
                finish();
                break;
            default:
                break;

        }
    }

    private class SmartVusListener implements BitmapCallback {

        @Override
        public void onCaptureStart() {
            LogUtils.info(initTag() + "--onSmartVUSActivityClose--");
            SmartVusManager.release();
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            LogUtils.info(initTag() + "--onSaveImage--" + (bitmap == null ? "null" : bitmap.getByteCount()));
            if (from != -1) {
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                // The file name uses the current milliseconds, so every capture is written to a
                // new file.
                String filePath = AppConstants.EXTERNAL_TEMP_DIR + "b_scan_" + System.currentTimeMillis() + ".jpg";
                try {
                    // A save that fails or throws adds no path to the list.
                    if (!ImageUtil.saveBitmapFile(bitmap, filePath)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                //最多仅允许9张
                if (imageList.size() > 8) {
                    imageList.remove(0);
                }
                imageList.add(filePath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_ultrasound_guide_activity);
        getIntentData();
        buyButton = (Button) findViewById(R.id.b_ultrasound_guide_buy);
        startButton = (Button) findViewById(R.id.b_ultrasound_guide_start);
        backImageView = (ImageView) findViewById(R.id.imageView_back);

        buyButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    /**
     * Runs UploadImagesTask through TaskExecutor. Each call replaces uploadTask with a new
     * manager.
     */
    public void uploadImages(List<String> images) {
        uploadTask = new ThreadPoolManager();
        uploadTask.setBackgroundTask(new UploadImagesTask(this, images));
        uploadTask.setTaskName("B_UltrasoundGuideActivity_uploadImageList");
        TaskExecutor.getInstance().execute(uploadTask);
    }
}
