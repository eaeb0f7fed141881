/*
 * Screen for writing a note on an archive, with text plus images or a single video, and posting it
 * to the server. Intent extras seed the media list. The adapter shares imageList, and camera,
 * album and video-event results are added to it before updateImages redraws the grid. Confirming
 * with images first asks for an upload token (request code 2), whose reply starts uploadImages to
 * fill imageKeys and imageUrlMap. submitNote reads those maps and posts request code 1. A
 * successful reply is stored locally, posted as an AddNoteEvent, and the screen closes.
 */
package com.dorravex.OAConnect.ui.note.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.cache.contact.ContactDao;
import app.cache.contact.NoteAnyTimeDao;
import app.location.LocationService;
import app.chat.upload.VideoUploader;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.contacts.AddNoteEvent;
import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.video.VideoPlayActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.RandomUtils;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoteAddRecordActivity extends BaseNetWorkActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BottomListDialog.BottomListDialogListener,
        NoteImageAdapter.OnImageDeleteListener {
    /**
     * Limit on the trimmed note length, enforced by NoteTextWatcher while typing and checked again
     * on confirm.
     */
    int maxLength = 500;
    /**
     * Created in initData, filled by location, submit and the server reply, then saved locally and
     * sent in the AddNoteEvent.
     */
    NoteAnyTimeModel noteModel;
    NoteImageAdapter noteAdapter;
    String videoUrl;
    int uploadCount = 0;
    /**
     * When true, the single imageList entry is a video cover and videoUrl is the video, so confirm
     * skips the image upload and submitNote sends video fields.
     */
    boolean isVideo2 = false;
    private String videoPath, videoTime;
    private String pageTag;// 标记页面在哪里被引用
    private int noteType;

    /**
     * Paths or URLs of attached media; this same list instance backs the adapter, so changes
     * appear after updateImages.
     */
    List<String> imageList = new ArrayList<String>();
    EditText editNote;
    private ScrollView_GridView gridView;

    private String archiveId;

    private BottomListDialog optionsDialog;
    /**
     * Labels of the dialog being shown; onBottomListItemListener turns a tapped index into an
     * action using this list's size.
     */
    private ArrayList<String> dialogItems = new ArrayList<>();
    /**
     * Upload key for each image, in imageList order, mapped to the remote URL built from that key;
     * submitNote walks imageKeys so the image order is kept.
     */
    HashMap<String, String> imageUrlMap = new HashMap<>();
    ArrayList<String> imageKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_add_record);

        // getIntentData must run before initData, which builds the adapter from imageList and
        // branches on pageTag; findView must run before initData because it looks up gridView.
        getIntentData();
        findView();
        initData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        archiveId = intent.getStringExtra("archiveId");
        pageTag = intent.getStringExtra("page_tag");

        noteType = intent.getIntExtra("intent_note_type_key", 0);

        // Only the video and image tags read media extras; any other tag leaves imageList empty
        // and videoPath null.
        if (pageTag.equals("add_note_page_video_value")) {
            videoPath = intent.getStringExtra("intent_add_note_video_ksy");
            LogUtils.info(initTag() + "--" + "pageTag:" + pageTag + "---videoFilePath:" + videoPath);
        } else if (pageTag.equals("add_note_page_image_value")) {
            // Replaces the empty default list with the passed list, which then becomes the
            // adapter's backing list.
            imageList = intent.getStringArrayListExtra("intent_add_note_images_ksy");
            LogUtils.info(initTag() + "--" + "pageTag:" + pageTag + "---listData:" + imageList.size());
        }
    }

    private void findView() {
        editNote = (EditText) findViewById(R.id.edit_note_add);
        gridView = (ScrollView_GridView) findViewById(R.id.gridview);

        editNote.addTextChangedListener(textWatcher);

        initTitleBarBtn(getString(R.string.add_new_note), getString(R.string.confirm));
        bar_left.setOnClickListener(this);
        bar_btn.setOnClickListener(this);

        gridView.setOnItemClickListener(this);
        Utils.showSoftInput(mContext, editNote);
    }

    private void initData() {
        noteAdapter = new NoteImageAdapter(mContext, imageList, isVideo2);
        noteAdapter.setOnDeleteListener(this);
        gridView.setAdapter(noteAdapter);

        // Confirm starts enabled only when images came with the intent; typed text enables it
        // later through NoteTextWatcher.
        setConfirmEnabled(imageList.size() > 0);

        noteModel = new NoteAnyTimeModel();
        noteModel.noteType = noteType;

        // The location lookup starts only after permission is granted. Until a fix arrives,
        // noteModel has no coordinates and submitNote sends none.
        PermissionHelper.requestPermissionsForActivity(this, new LocationPermissionCallback(this));

        // On the video page the passed file goes straight to showVideoThumbnail.
        if (pageTag.equals("add_note_page_video_value")) {
            showVideoThumbnail(videoPath);
        }
    }

    final void startLocation() {

        // With no network no request is made, so the note is posted without a location.
        if (NetworkState.getInstance().isNetworkAvailable()) {
            LocationService.getInstance().requestLocation(new LocationUpdateListener(this));
        }

    }

    private void requestUploadToken() {
        showProgressBar(false);
        JsonObject obj = new JsonObject();
        obj.addProperty("type", "image");
        obj.addProperty("bucket", "mobile-image");
        // Request code 2 sends the reply to the token branch of networkCallBack.
        httpPost(2, "", IDataManager.getIRequest("025008", 1, obj, null));
    }

    private void openVideoRecorder() {
        PermissionHelper.requestVideoPermissions((FragmentActivity) mContext, new VideoRecordPermissionCallback(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Code 2 is the upload-token reply from requestUploadToken; code 1 is the note-creation
        // reply from submitNote.
        switch (msg.requestCode) {
            case 2: {
                IResponse result = msg.result;
                // A nonzero r means failure: the progress bar shown for the token request is
                // dismissed, the server message is shown, and no upload starts.
                if (result.r != 0) {
                    dismissProgressBar();
                    ToastUtil.showToastShort(msg.result.m);
                    return;
                }
                // Every image in the batch is uploaded with this one token.
                String token = result.attrs.get("token").getAsString();
                uploadImages(token);
                break;
            }
            case 1:

                IResponse result = msg.result;

                // On failure the screen stays open with its text and media, so confirm can be
                // pressed again.
                if (result.r != 0) {
                    ToastUtil.showToastShort(result.m);
                    return;
                } else {
                    // success

                    if (result.domains.has("id")) {
                        noteModel.noteId = msg.result.domains.get("id").getAsString();
                    }
                    if (msg.result.domains.has("createTime")) {
                        String datetime = msg.result.domains.get("createTime").getAsString();
                        noteModel.datetime = datetime;
                    }

                    noteModel.archiveId = archiveId;
                    // Saved to the local note table first, then announced on EventBus, and the
                    // screen closes.
                    NoteAnyTimeDao.getInstance().insert(noteModel);

                    AddNoteEvent e = new AddNoteEvent(noteModel);
                    EventBus.getDefault().post(e);
                    finish();
                }

                break;
        }
    }

    /**
     * 拍照或相册图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DeviceUtil.REQUEST_CAMERA) { // 拍照

                try {
                    // The camera output is read from the file path held in
                    // AppConstants.CURRENT_TOKEN; if cropImage returns an empty path (it threw),
                    // nothing is added.
                    Uri uri = Uri.fromFile(new File(AppConstants.CURRENT_TOKEN));
                    String path = this.cropImage(uri);
                    if (!TextUtils.isEmpty(path)) {
                        imageList.add(path);
                    }

                    noteAdapter.updateImages(imageList, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 100) {
                // With no result data nothing changes, and the early return also skips the confirm
                // update below.
                if (data == null) {
                    return;
                }
                List<String> paths = data.getStringArrayListExtra("imageList");
                // A single picked file that is a video takes the video route instead of being
                // added as an image.
                if (paths.size() == 1 && Utils.isVideoFile(paths.get(0))) {
                    showVideoThumbnail(paths.get(0));
                    return;
                } else {
                    // Each picked image is cropped and empty results are skipped, so the list can
                    // grow by fewer items than were picked.
                    for (int i = 0; i < paths.size(); i++) {
                        Uri uri = Uri.fromFile(new File(paths.get(i)));
                        String path = this.cropImage(uri);
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        imageList.add(path);
                    }
                    noteAdapter.updateImages(imageList, false);
                }
            }
        }

        // Results only ever enable confirm here; they never disable it.
        if (imageList.size() > 0) {
            setConfirmEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        // Leaves at once when there is nothing to lose; otherwise the quit dialog asks before
        // discarding.
        if (TextUtils.isEmpty(editNote.getText().toString().trim()) && imageList.size() == 0) {
            finish();
        } else {
            showQuitDialog(getString(R.string.quit_edit_group_introduction));
        }
    }

    @Override
    public void onBottomListItemListener(int index) {
        // Maps dialog rows to actions by position. With four rows, 0 is camera, 2 (size - 2) is
        // album and 1 is the recorder. With three rows, 0 is camera and 1 (size - 2) is album, so
        // the recorder branch cannot fire.
        if (index == 0) {
            checkMediaPermission(0);
        } else if (index == dialogItems.size() - 2) {
            checkMediaPermission(1);
        } else if (dialogItems.size() == 4 && index == 1) {
            openVideoRecorder();
        }
        // The dialog closes whichever row was tapped, including rows that start no action.
        optionsDialog.dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:

                // Same discard check as onBackPressed.
                if (TextUtils.isEmpty(editNote.getText().toString().trim()) && imageList.size() == 0) {
                    finish();
                } else {
                    showQuitDialog(getString(R.string.quit_edit_group_introduction));
                }
                break;

            case R.id.bar_btn:
                String text = editNote.getText().toString().trim();
                if (TextUtils.isEmpty(text) && imageList.size() == 0)
                    return;
                // The length check counts the trimmed text, the same value NoteTextWatcher limits.
                if (text.length() > maxLength) {
                    ToastUtil.showToastShort(String.format(getString(R.string.input_max), maxLength));
                    return;
                }
                // Images that are not a video cover must be uploaded before posting; text only, or
                // a video, is posted directly.
                if (imageList.size() > 0 && !isVideo2) {
                    requestUploadToken();
                } else {
                    submitNote(text, imageList);
                }
                break;
        }

    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Named onEventMainThread, so the greenrobot EventBus delivers these events on the UI thread.
     */
    public void onEventMainThread(BaseChatMsgEvent msgEvent) {
        if (msgEvent != null) {
            // Events of type -1 are ignored, and only the video-info type is handled.
            if (msgEvent.getEventType() != -1) {
                if (msgEvent.getEventType() == msgEvent.jsVideoInfo) {// 视频
                    // The duration is kept for the player; the path is kept for submitNote and the
                    // player.
                    videoTime = msgEvent.getVideoTime();
                    videoPath = msgEvent.getVideoPath();
                    LogUtils.info(initTag() + "----videoTimer:" + videoTime + "----videoFilePath:" + videoPath);
                    showVideoThumbnail(videoPath);
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.info(initTag() + "---position:" + position + "--listData.size:" + imageList.size());
        // The cell tapped decides the action: with nothing attached the dialog opens with every
        // row, a single video opens the player, an image opens the viewer, and the trailing add
        // cell opens the dialog with row 1 removed.
        if (imageList.size() == 0) {
            showAddDialog(0);
        } else if (imageList.size() == 1 && isVideo2) {
            Intent intent = new Intent();
            intent.setClass(mContext, VideoPlayActivity.class);
            intent.putExtra("url", videoUrl);
            intent.putExtra("perImg", imageList.get(0));
            intent.putExtra("property", videoTime);
            intent.putExtra("isCollect", false);
            intent.putExtra("path", videoPath);
            // The sender id comes from the contact stored under archiveId, or is an empty string
            // when no contact is found.
            Contacts_Model model = ContactDao.getInstance().findByArchiveId(archiveId);
            if (model != null) {
                intent.putExtra("fromJId", model.getJid());
            } else {
                intent.putExtra("fromJId", "");
            }

            intent.putExtra("size", "0KB");
            intent.putExtra("ratio", AppConstants2.screenRatio);
            startActivity(intent);
        } else if (position < imageList.size()) {
            Intent it = new Intent(mContext, ImageShowBigActivity.class);
            // The viewer gets the full list plus the tapped entry, so it can page through all
            // attached images.
            it.putStringArrayListExtra("imageUrls", (ArrayList<String>) imageList);
            it.putExtra("type", "note");
            it.putExtra("imageUri", imageList.get(position));

            mContext.startActivity(it);
        } else {
            // Passing 1 removes row 1 from the dialog, so once images exist it keeps three rows
            // and the recorder is not offered.
            showAddDialog(1);
        }

    }

    private void showQuitDialog(String s) {
        MaterialDialogUtil.showAlert(mContext, s, R.string.confirm,
                R.string.cancel, new FinishOnClickListener(this));
    }

    private void uploadImages(String token) {
        // Resets the batch state so keys from an earlier attempt are not mixed into this upload.
        uploadCount = 0;
        imageUrlMap.clear();
        imageKeys.clear();
        LogUtils.info(initTag() + "---upLoadImageListToQiNiu---listData.size:" + imageList.size());
        for (int i = 0; i < imageList.size(); i++) {
            // Key: the current milliseconds followed by six random letters or digits,
            // Base64-encoded; one key is made per image, in list order.
            String key = StringUtil.EncodeBase64String(System.currentTimeMillis() + RandomUtils.getRandomNumbersAndLetters(6));
            imageKeys.add(key);
            // The URL is recorded before the upload finishes; submitNote uses it as the image
            // address.
            imageUrlMap.put(key, "https://mobile-files.example/" + key);
            // Each file is uploaded with its own ImageUploadCallback.
            QiniuUploadManager.getInstance(mContext).uploadFile(imageList.get(i), token, key, new ImageUploadCallback(this));
        }
    }

    private void checkMediaPermission(final int type) {
        // Storage permission is asked first; MediaPickPermissionCallback then runs the chosen
        // action (0 camera, 1 album).
        PermissionHelper.requestStoragePermissionsForActivity(this, new MediaPickPermissionCallback(this, type));
    }

    private void showAddDialog(int index) {
        dialogItems.clear();
        // Labels come from the resource array without its entry at index 3, and index 1 also
        // removes the row then at position 1. Example: entries A to E give A, B, C, E, or A, C, E
        // when index is 1.
        String[] items = getResources().getStringArray(R.array.note_list_dialog_records);
        for (int i = 0; i < items.length; i++) {
            if (i != 3) {
                dialogItems.add(items[i]);
            }
        }
        if (index == 1) {
            dialogItems.remove(1);
        }
        optionsDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, dialogItems);
        optionsDialog.setOnBottomListItemListener(this);
        optionsDialog.show();

    }

    @Override
    public void onDelete(int position) {
        // Positions past the end of the list are ignored.
        if (imageList.size() - 1 < position) {
            return;
        }
        imageList.remove(position);
        // Any deletion clears video mode, so the remaining entries show as images and the add cell
        // comes back.
        isVideo2 = false;
        noteAdapter.updateImages(imageList, isVideo2);
    }

    private void showVideoThumbnail(String videoPath) {
        // An empty or null path does nothing, so no progress bar is shown.
        if (TextUtils.isEmpty(videoPath))
            return;

        VideoUploader videoUploader = new VideoUploader();
        // The uploader polls every 3000 ms.
        videoUploader.setPollIntervalMs(3000L);

        showProgressBar(false);
        videoUploader.setListener(new UploadResultListener(this));
        videoUploader.requestUploadToken(mContext, videoPath);
    }

    public TextWatcher textWatcher = new NoteTextWatcher(this);

    /**
     * Enabled confirm uses the theme colour and disabled confirm uses gray, so the colour always
     * matches the enabled state.
     */
    void setConfirmEnabled(boolean flag) {
        if (flag) {
            bar_btn.setEnabled(flag);
            bar_btn.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            bar_btn.setEnabled(flag);
            bar_btn.setTextColor(ContextCompat.getColor(mContext, R.color.cl_gray2));
        }

    }

    final void submitNote(String content, List<String> photos) {
        // Clearing image first keeps repeated submits from adding to the comma list of a previous
        // attempt.
        noteModel.image = "";
        JsonObject body = new JsonObject();
        body.addProperty("toArchiveId", archiveId);
        body.addProperty("content", content);
        noteModel.content = content;

        if (photos.size() > 0 && !isVideo2) {
            JsonArray images = new JsonArray();
            // URLs are joined in imageKeys order. For example, keys k1 and k2 give image =
            // "url1,url2" and an images array of the same two.
            for (int i = 0; i < imageKeys.size(); i++) {
                String photoUrl = imageUrlMap.get(imageKeys.get(i));

                images.add(photoUrl);
                if (!TextUtils.isEmpty(noteModel.image)) {
                    noteModel.image += ",";
                }
                noteModel.image += photoUrl;
            }
            body.add("images", images);
        }
        // Video fields are sent only when video mode holds exactly one entry, which is used as the
        // cover.
        if (isVideo2 && photos.size() == 1) {
            body.addProperty("video", videoUrl);
            body.addProperty("videoCover", photos.get(0));

            noteModel.videoCover = photos.get(0);
            noteModel.video = videoUrl;
            noteModel.videoPath = videoPath;

        }

        // Location is attached only when both lat and address are non-empty; lng is not checked.
        if (!TextUtils.isEmpty(noteModel.lat) && !TextUtils.isEmpty(noteModel.address)) {
            JsonObject locationJsonObject = new JsonObject();
            locationJsonObject.addProperty("lng", noteModel.lng);
            locationJsonObject.addProperty("lat", noteModel.lat);
            locationJsonObject.addProperty("address", noteModel.address);
            body.add("location", locationJsonObject);
        }

        LogUtils.info(initTag() + "---requestServerForNotes--noteModel:" + JsonUtils.toJson(noteModel));

        // Request code 1 sends the reply to the note-creation branch of networkCallBack.
        httpPost(1, getString(R.string.loading_public) + "uncancel",
                IDataManager.getIRequest("103001", 1, body, null));
    }

    /**
     * Returns the cropped temp path on success, or the original path when the cut reports failure.
     * On an exception it returns an empty string.
     */
    private String cropImage(Uri uri) {
        String cutPath = "";
        // copyPath stays null only if the path lookup throws, and that case returns an empty
        // string instead.
        String copyPath = null;
        try {
            copyPath = ImageUtil.getImageAbsolutePath(mContext, uri);
            cutPath = ImageUtil.getCutImageTempPath();
            if (ImageCutUtil.cut(copyPath, cutPath)) {
                return cutPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // cutting failed: fall back to the original image
        new Exception(getString(R.string.error_image_cut)).printStackTrace();
        return copyPath;
    }

}
