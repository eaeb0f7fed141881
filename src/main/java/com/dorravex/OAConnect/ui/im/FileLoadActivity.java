/*
 * Shows one file attached to a chat message or a group file listing, and lets the user download it
 * into AppConstants.EXTERNAL_DOWNLOAD_DIR and then open it. onCreate takes the URL, display name,
 * expected size and any local path from the intent extras. initViews then uses what is already on
 * disk to choose between the load and open buttons. A download runs under request code 1, and
 * networkCallBack reacts only to that code. resetViews is the shared way back to the idle state,
 * used by cancel and back.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkDownloadActivity;
import com.dorravex.OAConnect.ui.control.PercentProgressBar;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.OpenFilesUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import app.data.json.MessageJsonParser;
import app.manager.CookieStore;

import java.io.File;

public class FileLoadActivity extends BaseNetWorkDownloadActivity implements View.OnClickListener {
    /**
     * At most one of these three is set, chosen by the "type" extra; the others stay null, and for
     * "groupFile" all three stay null.
     */
    private BaseChatMessage singleChatMessage;
    private BaseChatMessage groupChatMessage;
    private BaseChatMessage publicChatMessage;
    private TextView fileNameView;
    private TextView fileSizeView;
    TextView loadingView;
    private TextView loadingTipView;
    private TextView loadingFailView;
    private Button openButton;
    private Button loadButton;
    private Button cancelButton;
    private Button extraButton;
    private ImageView filePicView;
    PercentProgressBar progressBar;
    private OnMenuItemClickListener networkListener;
    PopMenuWindow uploadListener;
    private View rootView;
    /**
     * Non-empty only when the chat message carries a local path. In that case that file is shown
     * and opened instead of the copy in the download directory.
     */
    private String filePath = "";
    private String fileUrl = "";
    private String fileType = "";
    private String fileName = "";
    String jsonContent = "";
    /**
     * Expected size in bytes as stated by the message. It stays 1 when no type branch matches.
     */
    long fileSize = 1;
    Handler handler = new DownloadProgressHandler(this);

    /**
     * Must run after onCreate has filled fileName, filePath and fileSize, since every view state
     * chosen here comes from them.
     */
    public void initViews() {
        bar_right.setVisibility(View.GONE);
        fileNameView = (TextView) findViewById(R.id.txtFileName);
        fileSizeView = (TextView) findViewById(R.id.txtFileSize);
        loadingView = (TextView) findViewById(R.id.txtLoading);
        openButton = (Button) findViewById(R.id.btnFileOpen);
        loadButton = (Button) findViewById(R.id.btnFileLoad);
        cancelButton = (Button) findViewById(R.id.btnFileCancel);
        filePicView = (ImageView) findViewById(R.id.imvFilePic);
        progressBar = (PercentProgressBar) findViewById(R.id.loading);
        loadingTipView = (TextView) findViewById(R.id.txtLoadingTip);
        loadingFailView = (TextView) findViewById(R.id.txtLoadingFail);

        bar_title.setText(fileName);
        fileNameView.setText(fileName);
        loadingView.setText("");
        // A message with a local path counts as already available, so only the open button shows
        // and no download is offered.
        if (!filePath.equals("")) {
            fileSizeView.setText(FileUtil.formatFileSize(new File(filePath).length()));
            loadButton.setVisibility(View.GONE);
            openButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            File downloadfile= new File(AppConstants.EXTERNAL_DOWNLOAD_DIR + fileName);
            // Drop a local copy that is noticeably smaller than the expected size
            if(fileSize - downloadfile.length() > 1024 && downloadfile.exists()) {
                downloadfile.delete();
            }
            // This check runs after the deletion above, so a partial copy that was just removed
            // leads to the load button.
            if (FileUtil.isFileExist(AppConstants.EXTERNAL_DOWNLOAD_DIR + fileName)) {
                loadButton.setVisibility(View.GONE);
                openButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                loadButton.setVisibility(View.VISIBLE);
                openButton.setVisibility(View.GONE);
            }

            // Shows the size taken from the message, not the length of any local file.
            fileSizeView.setText(FileUtil.formatFileSize(fileSize));
        }
        // The name is lowercased first, so the case of the extension does not affect the icon
        // lookup.
        filePicView.setImageResource(FileUtil.judgeFileType(fileName.toLowerCase()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_load_activity);
        initTitleBar("", R.drawable.ic_menu);

        TextUtils.isEmpty(CookieStore.getInstance().loadCookie());

        // The intent must carry a "type" extra; if it is missing, fileType is null and the equals
        // calls below throw.
        Bundle bundle = getIntent().getExtras();
        fileType = bundle.getString("type");
        // Each chat branch parses the message's JSON content into an item holding the URL, display
        // name and size. The size string must be a decimal number or Long.parseLong throws.
        if(fileType.equals("single")) {
            singleChatMessage = (BaseChatMessage) bundle.getSerializable("chatMsg");
            MsgDataJsonModel dataJsonModel = MessageJsonParser.getInstance().parseMsgDataJson(singleChatMessage.getmsg_content());
            filePath = singleChatMessage.getmsg_path();
            MsgDataJsonItemModel item = (MsgDataJsonItemModel) dataJsonModel.getDataModel();
            fileUrl = item.geturl();
            fileName = item.getcontent();
            fileSize = Long.parseLong(item.getSize());
            jsonContent = singleChatMessage.getmsg_content();
        } else if(fileType.equals("group")) {
            groupChatMessage = (BaseChatMessage) bundle.getSerializable("chatRoomMsg");
            MsgDataJsonModel dataJsonModel = MessageJsonParser.getInstance().parseMsgDataJson(groupChatMessage.getmsg_content());
            filePath = groupChatMessage.getmsg_path();
            MsgDataJsonItemModel item = (MsgDataJsonItemModel) dataJsonModel.getDataModel();
            fileUrl = item.geturl();
            fileName = item.getcontent();
            fileSize = Long.parseLong(item.getSize());
            jsonContent = groupChatMessage.getmsg_content();
        } else if(fileType.equals("public")) {
            publicChatMessage = (BaseChatMessage) bundle.getSerializable("chatPublicMsg");
            MsgDataJsonModel dataJsonModel = MessageJsonParser.getInstance().parseMsgDataJson(publicChatMessage.getmsg_content());
            filePath = publicChatMessage.getmsg_path();
            MsgDataJsonItemModel item = (MsgDataJsonItemModel) dataJsonModel.getDataModel();
            fileUrl = item.geturl();
            fileName = item.getcontent();
            fileSize = Long.parseLong(item.getSize());
            jsonContent = publicChatMessage.getmsg_content();
        }else if(fileType.equals("groupFile")) {
            RoomfileManager_Model dataModel = (RoomfileManager_Model) bundle.getSerializable("groupFile");
            fileUrl = dataModel.getfile_URL();
            fileName = dataModel.getfile_Name();
            fileSize = Long.parseLong(dataModel.getfile_Size());
            jsonContent = dataModel.getJson();
        }
        // Keeps only the last path segment, so "docs/report.pdf" becomes "report.pdf". This
        // matters because the name is appended to the download directory path and also shown as
        // the title.
        fileName = new File(fileName).getName();

        initViews();
        bindListeners();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // Request code 1 is the code startDownload passes; an r of 0 means the download succeeded.
        if (message.requestCode == 1) {
            if (message.result.r == 0) {
                loadButton.setVisibility(View.GONE);
                openButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                loadingView.setVisibility(View.INVISIBLE);
                loadingTipView.setVisibility(View.INVISIBLE);
                ToastUtil.showToastShort("文件下载完成");
            } else {
                // On failure only the failure text appears. Progress and the cancel button stay as
                // they were, so cancel still leads back to the idle state.
                LogUtils.info("msg------------------" + message.result.m);
                loadingFailView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // cancelDownload runs before the base class teardown on every destroy, including after
        // back or the title bar's left button.
        cancelDownload();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not also run after
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetViews();
            FileLoadActivity.this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void bindListeners() {
        bar_left.setOnClickListener(this);
        openButton.setOnClickListener(this);
        loadButton.setOnClickListener(this);
        bar_right.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        networkListener = new ForwardClickListener(this);
    }

    /**
     * Switches the screen into the downloading state and then starts the inherited download, which
     * saves the file under fileName.
     */
    public void startDownload() {
        loadingView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        loadButton.setVisibility(View.GONE);
        loadingTipView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        LogUtils.info("netPath======" + fileUrl);
        // Request code 1 must match the check in networkCallBack, or completion is ignored.
        startDownload(1, fileUrl, fileName,
                new com.dorravex.OAConnect.ui.im.DownloadProgressListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.bar_right) {
            // The title bar menu button has no action here
        } else if (id == R.id.bar_left) {
            FileLoadActivity.this.finish();
        } else if (id == R.id.btnFileLoad) {
            // startDownload repeats these two steps along with the rest of the downloading state.
            loadButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);

            startDownload();

        } else if (id == R.id.btnFileCancel) {
            // cancelDownload runs first. The visibility changes after it are overridden by
            // resetViews, which leaves the load button shown and the open button hidden.
            cancelDownload();
            cancelButton.setVisibility(View.GONE);
            openButton.setVisibility(View.VISIBLE);
            resetViews();

        } else if (id == R.id.btnFileOpen) {
            try {
                // Uses the same source choice as initViews: the message's local path when present,
                // otherwise the copy in the download directory.
                if (!filePath.equals("")) {
                    OpenFilesUtil.getInstance(FileLoadActivity.this).OpenFile(new File(filePath));
                } else {
                    OpenFilesUtil.getInstance(FileLoadActivity.this).OpenFile(
                            new File(AppConstants.EXTERNAL_DOWNLOAD_DIR + fileName));
                }

            } catch (Exception e) {
                // Any exception from OpenFile is caught and reported by toast, so the screen stays
                // open.
                e.printStackTrace();
                ToastUtil.showToastShort("此文件无法打开，请安装相应程序打开");
            }
        }
    }

    /**
     * Returns to the idle state: progress is zeroed and hidden, the load button is shown, and the
     * open and cancel buttons and all status texts are hidden.
     */
    void resetViews() {
        loadingView.setVisibility(View.INVISIBLE);
        loadingTipView.setVisibility(View.INVISIBLE);
        loadingFailView.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        loadButton.setVisibility(View.VISIBLE);
        openButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
