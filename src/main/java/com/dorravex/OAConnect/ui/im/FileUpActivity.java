/*
 * Lets the user upload one local file, named by the "filePath" extra, and hands the server's reply
 * back to the caller. initViews shows the file's name, size and icon, and warns when the file
 * exceeds AppConstants.MAX_CACHE_SIZE_BYTES. The upload button checks that limit again before
 * uploadFile posts the file under request code 2. On success, networkCallBack turns the response
 * into a file-message JSON string and finishes with it as the activity result; on failure the
 * upload button returns with a retry label. Progress reaches the screen through
 * UploadProgressListener and the handler field.
 */
package com.dorravex.OAConnect.ui.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.control.PercentProgressBar;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import app.data.json.MessageJsonParser;

import java.io.File;

public class FileUpActivity extends BaseNetWorkUploadActivity implements View.OnClickListener {

    private TextView fileNameView;
    private TextView fileSizeView;
    TextView uploadingView;
    private TextView uploadingTipView;
    private TextView downloadTipView;
    private TextView uploadFailView;
    private Button openButton;
    private Button uploadButton;
    private Button cancelButton;
    private ImageView fileImageView;
    PercentProgressBar progressBar;
    private String filePath = "";
    /**
     * Filled only after a successful upload, and then returned to the caller.
     */
    private String jsonData = "";

    @SuppressLint("DefaultLocale")
    public void initViews() {
        // Requires filePath to have been set by onCreate.
        initTitleBar(FileUtil.getFileName(filePath), null);
        fileNameView = (TextView) findViewById(R.id.txtFileName);
        fileSizeView = (TextView) findViewById(R.id.txtFileSize);
        openButton = (Button) findViewById(R.id.btnFileOpen);
        uploadButton = (Button) findViewById(R.id.btnFileUp);
        cancelButton = (Button) findViewById(R.id.btnFileCancel);

        fileImageView = (ImageView) findViewById(R.id.imvFilePic);
        uploadingView = (TextView) findViewById(R.id.txtUping);
        fileImageView = (ImageView) findViewById(R.id.imvFilePic);
        progressBar = (PercentProgressBar) findViewById(R.id.loading);
        downloadTipView = (TextView) findViewById(R.id.txtDownLoadTip);
        uploadingTipView = (TextView) findViewById(R.id.txtUpingTip);
        uploadFailView = (TextView)findViewById(R.id.txtUpingFail);


        openButton.setVisibility(View.GONE);
        fileImageView.setImageResource(FileUtil.judgeFileType(filePath.toLowerCase()));
        // File.length() reads 0 for a missing file, so a bad path shows a zero size rather than
        // failing here.
        fileSizeView.setText(FileUtil.formatFileSize(new File(filePath).length()));
        fileNameView.setText(FileUtil.getFileName(filePath));
        downloadTipView.setVisibility(View.GONE);
        // This only warns; the upload itself is blocked by the same check in onClick.
        if (new File(filePath).length() > AppConstants.MAX_CACHE_SIZE_BYTES) {
            ToastUtil.showToastShort("文件大小限制为50M以下");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_up_activity);
        // The extra must be present, because initViews uses the path directly.
        filePath = getIntent().getExtras().getString("filePath");

        initViews();
        bindListeners();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // Matches the request code 2 given to httpPostWithFile, and an r of 0 means success.
        if (message.requestCode == 2) {
            IResponse m = message.result;
            if (m.r == 0) {
                try {
                    UploadModel uploadModel = UploadManager.parseResponseObject(m);
                    // substring keeps the last slash and replace then drops it:
                    // "/sdcard/docs/a.pdf" gives "/a.pdf" and then "a.pdf". A path with no slash
                    // makes lastIndexOf return -1, so substring throws and the catch below shows
                    // the retry state.
                    uploadModel.setFileName(filePath.substring(filePath.lastIndexOf("/"), filePath.length()).replace("/", ""));
                    LogUtils.debug("im-file-FileCode:" + uploadModel.getFileCode());
                    jsonData = MessageJsonParser.getInstance().buildFileMessage(uploadModel);

                    Intent intent = new Intent();
                    intent.putExtra("localFilePath", filePath);
                    intent.putExtra("jsonData", jsonData);
                    // The caller receives result code 50105, with the local path under
                    // "localFilePath" and the built JSON under "jsonData".
                    setResult(50105, intent);
                    FileUpActivity.this.finish();

                } catch (Exception e) {
                    // A parse or build failure is handled the same way as a server error.
                    e.printStackTrace();
                    uploadButton.setText("重新上传");
                    uploadButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    uploadFailView.setVisibility(View.VISIBLE);
                }
            } else {
                // The retry text stays even after resetViews, which changes only visibility and
                // progress.
                uploadButton.setText("重新上传");
                uploadButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                uploadFailView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default handling does not also run.
            resetViews();
            FileUpActivity.this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void bindListeners() {
        openButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnFileCancel) {
            // clearTask runs before the views go back to the idle state.
            clearTask();
            resetViews();
        } else if (id == R.id.btnFileUp) {
            try {
                // The size is rechecked on every attempt, so a file above the limit is never
                // posted.
                if (new File(filePath).length() > AppConstants.MAX_CACHE_SIZE_BYTES) {
                    ToastUtil.showToastShort("文件大小限制为50M以下");
                } else {
                    // Clears any earlier failure text and progress before the uploading state is
                    // shown.
                    resetViews();
                    uploadFile(filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToastShort("对不起,文件上传没有权限");
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the handler
     * exists before any upload can report progress, even though it is declared down here.
     * UploadProgressListener reaches it through package access.
     */
    Handler handler = new FileUpHandler(this);

    void resetViews() {
        uploadingView.setVisibility(View.INVISIBLE);
        uploadingTipView.setVisibility(View.INVISIBLE);
        uploadFailView.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        uploadButton.setVisibility(View.VISIBLE);
        openButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the uploading state and then posts the file. An exception thrown while starting the
     * request leaves the same retry state as a failed response.
     */
    public void uploadFile(String localPath) {
        try {
            uploadingView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            uploadingTipView.setVisibility(View.VISIBLE);
            uploadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Request code 2 ties the response to networkCallBack.
            httpPostWithFile(2, null, new File(localPath), "phone", new UploadProgressListener(this));
        } catch (Exception e) {
            uploadButton.setText("重新上传");
            uploadButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            uploadFailView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }
}
