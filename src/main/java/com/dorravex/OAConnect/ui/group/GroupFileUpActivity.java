/*
 * Shows a local file's name, size and type icon, uploads it with a progress display, and then
 * registers the uploaded file with a chat room. onCreate reads the file path and room id from the
 * intent extras before findView and setClickListeners run, because both depend on them. The upload
 * button calls startUpload, which sends request 2 with the file. networkCallBack case 2 parses the
 * reply into uploadModel and calls postFileInfo, which sends request 1. Case 1 saves the record
 * through RoomFileDao and posts an outcome code to resultHandler. Cancel clears the running task
 * and restores the pre-upload layout.
 */
package com.dorravex.OAConnect.ui.group;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.dao.RoomFileDao;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.control.PercentProgressBar;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.File;

/**
 * 类描述：群文件上传界面
 */
public class GroupFileUpActivity extends BaseNetWorkUploadActivity implements View.OnClickListener {

    private TextView fileNameView;
    private TextView fileSizeView;
    private Button openButton;
    TextView uploadingView;
    Button uploadButton;
    Button cancelButton;
    Button sureButton;
    private ImageView filePicView;
    private TextView downloadTipView;
    private TextView uploadingTipView;
    PercentProgressBar progressBar;

    /**
     * Null until the reply to request 2 is parsed; postFileInfo and the save in request 1 both
     * read it.
     */
    private UploadModel uploadModel;

    /**
     * Both are replaced from the intent extras in onCreate, and findView only runs after that
     * assignment.
     */
    private String filePath = "";
    private String chatRoomId = "";

    /**
     * Gets the save outcome as the message's what value: 1 when the server rejects the request or
     * the DAO throws, otherwise whatever saveUpload returns.
     */
    Handler resultHandler = new GroupFileUploadResultHandler(this);
    Handler progressHandler = new UploadProgressHandler(this);

    /**
     * 上传成功后提交群文件信息
     */
    private void postFileInfo() {
        // Without a parsed upload reply there is nothing to register, so no request is sent.
        if (null == uploadModel) {
            return;
        }
        JsonObject roomfile = new JsonObject();
        //--- file-basic-info ---
        roomfile.addProperty("roomId", chatRoomId);
        // Path, size, icon and code come from the upload reply; the file name was set from the
        // local path just before this call.
        roomfile.addProperty("filePath", uploadModel.getFilepath());
        roomfile.addProperty("fileSize", uploadModel.getFileSize());
        roomfile.addProperty("smallIcon", uploadModel.getSmallIcon());
        roomfile.addProperty("fileCode", uploadModel.getFileCode());
        roomfile.addProperty("fileName", uploadModel.getFileName());
        //--- file-basic-info ---

        JsonObject domains = new JsonObject();
        // The record is nested under "roomfile" inside the domains object, and request code 1
        // routes the reply to case 1 of networkCallBack.
        domains.add("roomfile", roomfile);

        httpPost(1, null, IDataManager.getIRequest("009001", 1, null, domains));
    }

    @SuppressLint("DefaultLocale")
    public void findView() {
        fileNameView = (TextView) findViewById(R.id.txtFileName);
        fileSizeView = (TextView) findViewById(R.id.txtFileSize);
        openButton = (Button) findViewById(R.id.btnFileOpen);
        uploadButton = (Button) findViewById(R.id.btnFileUp);
        cancelButton = (Button) findViewById(R.id.btnFileCancel);
        sureButton = (Button) findViewById(R.id.btnFileSure);
        filePicView = (ImageView) findViewById(R.id.imvFilePic);
        uploadingView = (TextView) findViewById(R.id.txtUping);
        filePicView = (ImageView) findViewById(R.id.imvFilePic);
        progressBar = (PercentProgressBar) findViewById(R.id.loading);
        downloadTipView = (TextView) findViewById(R.id.txtDownLoadTip);
        uploadingTipView = (TextView) findViewById(R.id.txtUpingTip);
        openButton.setVisibility(View.GONE);
        // The path is lowercased before it is passed to the type lookup, so the icon choice sees a
        // single letter case.
        filePicView.setImageResource(FileUtil.judgeFileType(filePath.toLowerCase()));
        fileSizeView.setText(FileUtil.formatFileSize(new File(filePath).length()));
        fileNameView.setText(FileUtil.getFileName(filePath));
        bar_right.setVisibility(View.GONE);
        downloadTipView.setVisibility(View.GONE);
        // This only warns when the screen opens. The same limit is checked again in onClick, which
        // stops an oversized upload. File.length() is 0 for a missing file, so a missing file
        // passes this check.
        if (new File(filePath).length() > AppConstants.MAX_CACHE_SIZE_BYTES) {
            ToastUtil.showToastShort("文件大小限制为50M以下");
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        int requestCode = message.requestCode;
        switch (requestCode) {
            case 1:
                // A zero r means the server accepted the record. saveResult starts at 1, so a DAO
                // exception still reports 1 to resultHandler.
                if (message.result.r == 0) {
                    int saveResult = 1;
                    try {
                        RoomFileDao roomFileDao = RoomFileDao.create(this);
                        saveResult = roomFileDao.saveUpload(uploadModel, chatRoomId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    resultHandler.sendEmptyMessage(saveResult);
                } else {
                    resultHandler.sendEmptyMessage(1);
                }
                break;
            case 2:
                try {
                    // A non-zero r is thrown so that server errors and parse errors share one
                    // failure branch.
                    if (message.result.r != 0) {
                        throw new Exception("失败");
                    }
                    // Cancel is disabled once the file is on the server, before the info post is
                    // sent.
                    cancelButton.setEnabled(false);
                    uploadModel = UploadManager.parseResponseObject(message.result);
                    // The name is the part after the last slash: "/sdcard/docs/a.pdf" gives
                    // "/a.pdf", and the replace turns it into "a.pdf". A path with no slash makes
                    // lastIndexOf return -1, substring throws, and the catch below runs.
                    String filename = filePath.substring(filePath.lastIndexOf("/"), filePath.length()).replace("/", "");
                    uploadModel.setFileName(filename);
                    postFileInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the upload button comes back as a retry and the cancel button is
                    // hidden.
                    uploadButton.setText("重新上传");
                    uploadButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    uploadingView.setText("上传失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnFileUp:
                // The limit is checked at click time, so a file above
                // AppConstants.MAX_CACHE_SIZE_BYTES never starts uploading.
                if (new File(filePath).length() > AppConstants.MAX_CACHE_SIZE_BYTES) {
                    ToastUtil.showToastShort("文件大小限制为50M以下");
                    return;
                }
                startUpload(filePath);
                break;
            case R.id.btnFileCancel:
                cancelUpload();
                break;
            case R.id.bar_left:
                finish();
                break;
            case R.id.btnFileSure:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_file_up);
        initTitleBar("", null);

        try {
            // Without extras, findView and setClickListeners are skipped, and the views stay
            // unbound. Any exception during setup is only logged.
            if (null != getIntent() && null != getIntent().getExtras()) {
                Bundle bundle = getIntent().getExtras();
                filePath = bundle.getString("filePath");
                chatRoomId = bundle.getString("chatRoomID");
                findView();
                setClickListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity directly and consumes the key, so the superclass handler
            // is not reached.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setClickListeners() {
        bar_left.setOnClickListener(this);

        openButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    void cancelUpload() {
        // clearTask comes from the base class. The rest resets the screen to its pre-upload state,
        // with progress at 0 and only the upload button shown.
        clearTask();
        uploadingView.setVisibility(View.INVISIBLE);
        uploadingTipView.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        uploadButton.setVisibility(View.VISIBLE);
        openButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void startUpload(String filepath) {

        uploadingView.setVisibility(View.VISIBLE);
        cancelButton.setEnabled(true);
        cancelButton.setVisibility(View.VISIBLE);
        uploadingTipView.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        LogUtils.info("group-file-path:"+filepath);
        // Uploads the file given as the argument under request code 2, so the reply reaches case
        // 2. Progress goes to an UploadProgressListener bound to this activity.
        httpPostWithFile(2, null, new File(filepath), null, new UploadProgressListener(this));
    }
}
