/*
 * Plays a chat or note video, preferring a local copy. Each resume, and each connectivity
 * broadcast while not paused, runs playOrDownload. That plays the file at videoPath if it exists;
 * otherwise it starts one OkHttp download guarded by loading, or finishes the screen when offline.
 * collectVideo builds a collection record and posts it as request code 1, and networkCallBack
 * stores it locally on success. sendVideoMessage hands the video to a share picker.
 * Package-visible fields stay reachable to helpers such as VideoPlayHandler and
 * DownloadVideoCallback, which receive this activity.
 */
package com.dorravex.OAConnect.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.data.dao.ChatRoomMemberDao;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.video.PlayVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class VideoPlayActivity extends BaseNetWorkActivity {

    /**
     * Remote address used for the download, the collect request and forwarding.
     */
    String videoUrl;

    /**
     * Preview image from the "perImg" extra; collecting is skipped when it is empty.
     */
    String previewImage;

    private String videoSize;

    /**
     * Passed to the player as its time label and required for collecting.
     */
    String videoProperty;

    /**
     * Taken from the "ratio" extra unless a chat message is given, whose ratio wins.
     */
    private String videoRatio;

    private VideoPlayConnectivityReceiver connectivityReceiver;

    /**
     * getStringExtra replaces this default with null when the extra is missing, so comparisons put
     * the literal first.
     */
    private String type = "";

    private String fromJid;

    private String roomId;

    private BaseChatMessage chatMessage;

    private NoteAnyTimeModel noteModel;

    PlayVideoView playerView;

    RelativeLayout backBar;

    private boolean isCollect;

    private boolean flag;

    /**
     * One record reused across collect attempts; it is filled by collectVideo and inserted locally
     * only after the server accepts it.
     */
    private CollectionModel collection = new CollectionModel();

    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Local file path; when it is empty or the file is gone, playOrDownload downloads instead.
     */
    String videoPath;
    boolean finished;
    /**
     * True once the player was set up and started; onPause clears it so the next resume sets the
     * player up again after releaseAllVideos.
     */
    boolean loaded = false;
    /**
     * Keeps downloadVideo from starting a second request; it is set to true here when a download
     * starts.
     */
    boolean loading = false;
    /**
     * While true, connectivity broadcasts are ignored, because onResume reruns playOrDownload
     * anyway.
     */
    private boolean paused = false;
    Handler handler = new VideoPlayHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_layout);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        fromJid = intent.getStringExtra("fromJId");
        roomId = intent.getStringExtra("roomId");
        videoUrl = getIntent().getStringExtra("url");
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        flag = getIntent().getBooleanExtra("flag", false);
        previewImage = getIntent().getStringExtra("perImg");
        videoSize = getIntent().getStringExtra("size");
        videoProperty = intent.getStringExtra("property");
        videoRatio = getIntent().getStringExtra("ratio");
        videoPath = getIntent().getStringExtra("path");
        chatMessage = (BaseChatMessage) getIntent().getSerializableExtra("chatMsg");
        noteModel = (NoteAnyTimeModel) intent.getSerializableExtra("intent_note_tag_key");
        // A chat message's ratio overrides the "ratio" extra read above.
        if (chatMessage != null) {
            videoRatio = chatMessage.getMsg_videoRatio();
        }
        playerView = findViewById(R.id.video_view);
        backBar = (RelativeLayout) findViewById(R.id.bar_back);
        backBar.setOnClickListener(new VideoPlayBackClickListener(this));
        playerView.setVideoRatio(videoRatio);
        LogUtils.info(initTag() + "-----Ratio:" + videoRatio + "--url:" + videoUrl + "--videoPath:" + videoPath + "--property:" + videoProperty);
        connectivityReceiver = new VideoPlayConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        // Connectivity changes can trigger playOrDownload; the receiver registered here is
        // unregistered in onDestroy.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
        // Stays unclickable until playLocalVideo enables it, so nothing can be played before a
        // local file is used.
        playerView.startButton.setClickable(false);
    }


    @Override
    protected boolean swipeBackCancel() {
        return true;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msgObj) {
        // Only request code 1, the collect request from collectVideo, is handled.
        if (msgObj.requestCode == 1) {
            IResponse response = msgObj.result;
            if (response.r == 0) {
                // Marked as synced before it is saved locally; on failure nothing is stored and
                // the server's message m is shown.
                collection.isSync = 1;
                CollectionDao.getInstance().insert(collection);
                ToastUtil.showToastShort("收藏成功");
            } else {
                ToastUtil.showToastShort(response.m);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player and clears loaded, so playLocalVideo does a full setup again on
        // resume.
        JCVideoPlayer.releaseAllVideos();
        loaded = false;
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Playback is started from onResume rather than onCreate, so it also restarts after
        // returning from the background.
        playOrDownload();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void playOrDownload() {
        // A missing file counts the same as an empty path: download when online, otherwise a toast
        // and the screen closes.
        if (TextUtils.isEmpty(videoPath) || !FileUtil.isFileExist(videoPath)) {
            if (NetworkState.getInstance().isConnected()) {
                downloadVideo();
            } else {
                ToastUtil.showToastShort(getString(R.string.net_error));
                finish();
            }
        } else {
            // Marks the library's static Wi-Fi tip as already shown, for every player in the
            // process, since local playback needs no network.
            JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
            playLocalVideo();
        }
    }


    /**
     * The start button is enabled on every call, even when the early return below is taken.
     */
    final void playLocalVideo() {
        playerView.startButton.setClickable(true);
        // Repeated calls, such as from several connectivity broadcasts, do not restart a video
        // that is already loaded.
        if (loaded) {
            return;
        }
        playerView.setProgressBarVisible(View.GONE);
        // With an empty path nothing is set up and loaded stays false, but the listener is still
        // attached.
        if (!TextUtils.isEmpty(videoPath)) {
            playerView.setFlag(flag);
            playerView.setCollect(isCollect);
            playerView.isOnlineVideo = false;
            playerView.setVideoTime(videoProperty);
            playerView.setUp(videoPath, 0, "");
            // Starts playback as if the user had tapped start, and loaded is set right after.
            playerView.startButton.performClick();
            loaded = true;
        }
        playerView.setListener(new PlayVideoEventListener(this));
    }


    /**
     * Posts a BaseChatMsgEvent on the default EventBus with the current videoPath. A note gets its
     * videoPath updated. Otherwise the chat message gets its path set, and an empty ChatMessage is
     * created first when none came with the intent.
     */
    final void updateVideoPath() {
        BaseChatMsgEvent baseChatMsgEvent = new BaseChatMsgEvent();
        if (noteModel != null) {
            baseChatMsgEvent.setEventType(baseChatMsgEvent.updateNoteVideoPath);
            noteModel.videoPath = videoPath;
            baseChatMsgEvent.setNoteModel(noteModel);
        } else {
            if (chatMessage == null) {
                chatMessage = new ChatMessage();
            }
            chatMessage.setmsg_path(videoPath);
            baseChatMsgEvent.setEventType(baseChatMsgEvent.updateVideoPath);
            baseChatMsgEvent.setChatMsg(chatMessage);
        }
        EventBus.getDefault().post(baseChatMsgEvent);
    }

    class VideoPlayConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Acts on the same action the filter registered, and only while the activity is not
            // paused.
            if (!paused && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                playOrDownload();
            }
        }
    }

    /**
     * 视频消息收藏
     */
    final void collectVideo() {
        // Offline, nothing is built and a network-error toast is shown.
        if (NetworkState.getInstance().isConnected()) {
            JsonObject requestData = new JsonObject();
            JsonArray collect = new JsonArray();
            JsonObject collectObject = new JsonObject();
            // A random UUID with its dashes removed gives a 32-character hex id.
            String collectID = UUID.randomUUID().toString().replace("-", "");
            collectObject.addProperty("collectID", collectID);
            // Each value goes both into the JSON request and into the collection record, so the
            // record matches what the server is sent.
            collection.collectID = collectID;
            collectObject.addProperty("collectType", 4);
            collection.collectType = 4;
            collectObject.addProperty("originId", fromJid);
            collection.originId = fromJid;
            // A video sent by the current user takes the user's own nickname and avatar.
            if (collection.originId.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                collectObject.addProperty("originName", LoginConfigDal.loadLoginConfig().getNickname());
                collection.originName = LoginConfigDal.loadLoginConfig().getNickname();
                collectObject.addProperty("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
                collection.originImg = LoginConfigDal.loadLoginConfig().getUserLogoPath();
            } else {
                Contacts_Model contactModel = ContactDao.getInstance().findByKey(fromJid);
                if (contactModel != null) {
                    collectObject.addProperty("originName", contactModel.getContacts_showName());
                    collection.originName = contactModel.getContacts_showName();
                    collectObject.addProperty("originImg", contactModel.getHeadIcon());
                    collection.originImg = contactModel.getHeadIcon();
                } else {
                    // type may be null when this point is reached.
                    if ("group".equals(type)) {
                        ChatRoomMemberModel member = ChatRoomMemberDao.getInstance().findNormalMember(roomId, fromJid);
                        if (member != null) {
                            String memberName = member.getmember_name();
                            String memberHeadIco = member.getmember_headico();
                            collectObject.addProperty("originName", memberName);
                            collection.originName = memberName;
                            collectObject.addProperty("originImg", memberHeadIco);
                            collection.originImg = memberHeadIco;
                        }
                    }
                }
            }

            // If no name and no image were found, for example an unknown sender outside a group,
            // the current user's profile is used.
            if (StringUtil.empty(collection.originName) && StringUtil.empty(collection.originImg)) {
                collectObject.addProperty("originName", LoginConfigDal.loadLoginConfig().getNickname());
                collection.originName = LoginConfigDal.loadLoginConfig().getNickname();
                collectObject.addProperty("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
                collection.originImg = LoginConfigDal.loadLoginConfig().getUserLogoPath();
            }
            // Epoch milliseconds as text, saved in both places.
            String datatime = System.currentTimeMillis() + "";
            collectObject.addProperty("datetime", datatime);
            collection.datetime = datatime;

            JsonObject data = new JsonObject();
            JsonObject videoData = new JsonObject();
            data.addProperty("msgType", 5);
            // Returns silently, sending nothing, if any of these four is empty; ratio and path are
            // not checked.
            if (TextUtils.isEmpty(videoUrl) ||
                    TextUtils.isEmpty(previewImage) ||
                    TextUtils.isEmpty(videoProperty) ||
                    TextUtils.isEmpty(videoSize)) {
                return;
            }
            videoData.addProperty("preImg", previewImage);
            videoData.addProperty("url", videoUrl);
            videoData.addProperty("property", videoProperty);
            videoData.addProperty("size", videoSize);
            videoData.addProperty("ratio", videoRatio);
            videoData.addProperty("path", videoPath);
            data.add("data", videoData);
            collectObject.add("data", data);
            collect.add(collectObject);
            requestData.add("collect", collect);
            // The record keeps only the inner message object (msgType 5 plus video data), not the
            // whole request.
            collection.data = data.toString();
            // Request code 1 is what networkCallBack matches to save the record.
            httpPost(1, null, IDataManager.getIRequest("026001", 2, null, requestData));
            LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, requestData));
        } else {
            ToastUtil.showToastShort(getResources().getString(R.string.net_error));
        }
    }

    private void downloadVideo() {
        // A call made while a download is running is ignored.
        if (loading) {
            return;
        }
        if (NetworkState.getInstance().isConnected()) {
            loading = true;
            Request request = new Request.Builder().url(videoUrl).build();
            Call call = httpClient.newCall(request);
            // The response arrives on an OkHttp worker thread, not the UI thread.
            call.enqueue(new DownloadVideoCallback(this));
        } else {
            ToastUtil.showToastShort(getString(R.string.net_error));
            finish();
        }
    }

    /***
     * 发送视频
     */
    final void sendVideoMessage() {
        LogUtils.info(initTag() + "----sendMsg--url:" + videoUrl + "--property:" + videoProperty);
        // The picker gets the video type, the preview image as content, and the url, size and
        // property; the ratio and local path are not passed.
        Intent intent = new Intent(mContext, ShiftSendListActivity_V2.class);
        intent.putExtra("keyShifType", NxinChatMessageTypeEnum.video.toString());
        intent.putExtra("keyShiftContent", previewImage);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoSize", videoSize);
        intent.putExtra("videoProperty", videoProperty);
        mContext.startActivity(intent);
    }

}
