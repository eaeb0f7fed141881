/*
 * Shows a small floating preview of a screenshot at the right edge of the current activity's
 * window and hides it after about six seconds or when it is tapped. The view is inflated once and
 * reused. show() decides whether to add it to a window or update it there, then starts a
 * CountdownTask that shares showTime and added with this class. The retry flow runs
 * RetryClickListener → retryUpload → TokenCallback → UploadCompletionCallback. It ends either in
 * openFeedback with the uploaded file's key or in showUploadFailDialog, which offers to retry
 * again.
 */
package com.dorravex.OAConnect.view.dialog.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

public class ScreenShotTipDialog implements View.OnClickListener {


    //region Fields

    private Activity                activity;
    private LinearLayout            rootLayout;
    private ImageView               iconView;
    private LoadingDialog           loadingDialog;
    private TextView                messageView;
    private WindowManager           windowManager = null;
    View                            contentView;
    String                          filePath;
    /**
     * Remaining display time in milliseconds. show resets it and CountdownTask lowers it by 1000
     * on each tick.
     */
    long                            showTime      = 6 * 1000;
    /**
     * Whether contentView is currently attached to windowManager. show and removeTipView keep it
     * up to date.
     */
    boolean                         added         = false;
    String                          tag           = "ScreenShotTipDialog";

    //endregion

    //region Constructors

    public ScreenShotTipDialog(String filePath) {

        this.filePath = filePath;
        contentView = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.dialog_screen_shot_tip, null);
        bindViews(contentView);
    }

    //endregion

    //region Other methods

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Tapping anywhere on the root layout hides the tip at once.
        if (id == R.id.root) {
            removeTipView();
        }
    }

    final void openFeedback(String keyVal) {

        Intent intent = new Intent();
        intent.putExtra("title", "意见反馈");
        intent.putExtra("from", 1);
        // The upload key returned by the server becomes the imgUrl query value of the feedback
        // page address.
        String url = ServerConfig.addAdviseUrl + "?imgUrl=https://files.example/" + keyVal;

        WebViewUtil.toWebViewActivity(url, AppContext.getConfig().getApplication(), intent);
    }

    final void showUploadFailDialog() {

        // Both the alert and the retry callback use the current foreground activity, so the alert
        // appears over whatever activity is shown.
        Dialog dialog = MaterialDialogUtil.showAlert(AppContext.getConfig().getApplication(), R.string.chat_file_up_fail,
                R.string.upload_again, R.string.chat_file_up_cancel, new RetryClickListener(this));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    final void retryUpload() {

        String stringName = AppContext.getApplication().getString(R.string.progress_image_upload);
        // The tag is the upload progress text with "uncancel" added, and it is passed to
        // requestToken to label the token request.
        String taskTag = stringName + "uncancel";

        QiniuUploadManager manager = QiniuUploadManager.getInstance(AppContext.getConfig().getApplication());

        manager.requestToken(new TokenCallback(this), taskTag);
    }

    public void show() {

        ImageLoader.loadFile(filePath, iconView);

        int type = WindowManager.LayoutParams.TYPE_APPLICATION;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE keeps key input and focus on the activity behind the floating view.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(width, height, type, flags, PixelFormat.TRANSLUCENT);

        windowParams.gravity = Gravity.RIGHT;
        FragmentActivity fragment = AppContext.getConfig().getApplication();

        // A different foreground activity needs the view to be added to its window again
        if (activity == null) {
            activity = fragment;

        } else if (!activity.getClass().equals(fragment.getClass())) {
            added = false;
            activity = fragment;
        }

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        try {

            // An attached view only has its layout refreshed. Otherwise any earlier attachment is
            // removed before addView, and the exception from removing a view that is not attached
            // is caught inside removeTipView.
            if (added) {
                windowManager.updateViewLayout(contentView, windowParams);

            } else {
                removeTipView();
                windowManager.addView(contentView, windowParams);
                added = true;
            }

            // Each call to show restarts the full six seconds.
            showTime = 6 * 1000;

            // CountdownTask runs every second: 6000 → 5000 … → 0. On the sixth run the value is no
            // longer above zero and the view is removed.
            contentView.postDelayed(new CountdownTask(this), 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFilePath(String filePath) {

        this.filePath = filePath;
    }

    private void bindViews(View v) {

        iconView = (ImageView)       v.findViewById(R.id.imageview);
        messageView = (TextView)     v.findViewById(R.id.textview);
        rootLayout = (LinearLayout)  v.findViewById(R.id.root);

        rootLayout.setOnClickListener(this);
    }

    public void dismissLoading() {

        // Returns quietly if showLoading was never called.
        if (loadingDialog == null) {
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void removeTipView() {

        try {
            // Any exception here, such as when the view is not attached, is printed and leaves
            // added unchanged.
            windowManager.removeView(contentView);
            added = false;

        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void showLoading(int tvResId, boolean cancelable) {

        String text = AppContext.getApplication().getString(tvResId);

        loadingDialog = new LoadingDialog(AppContext.getConfig().getApplication(), cancelable, text);
        loadingDialog.show();
    }

    //endregion
}
