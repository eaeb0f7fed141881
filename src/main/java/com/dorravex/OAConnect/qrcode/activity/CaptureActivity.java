/*
 * Runs the scan screen's life cycle around a decode handler. onResume builds a fresh
 * CameraManager, gives it to the viewfinder and starts a CaptureActivityHandler with it. onPause
 * shuts that handler down and drops it, so getHandler is null while paused. Decoded text, whether
 * from the camera or from an album picture loaded in onActivityResult, reaches handleDecode. That
 * method answers the caller, shows a dialog, or sends a lookup whose reply arrives in
 * networkCallBack. When a scan leads nowhere, scanning resumes through the handler.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.data.OrcUrlInterfaceEnum;
import com.dorravex.OAConnect.model.eventbus.domain.ChatRoomMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.qrcode.view.ViewfinderView;
import com.dorravex.OAConnect.qrcode.view.ZoomView;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.group.GroupApplyJoinActivity;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.OrcUrlRouter;
import com.google.gson.JsonObject;
import com.scanner.lib.qrcode.camera.CameraManager;
import com.scanner.lib.qrcode.decoding.DecodeHost;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import app.data.dao.ChatRoomDao;

/**
 * The QR scanner: the camera's frames are decoded by the decode thread that
 * CaptureActivityHandler runs, a picture from the album the same way; the text found opens a
 * group, a person, a public account or a link.
 */
public class CaptureActivity extends BaseNetWorkActivity implements DecodeHost {

    /**
     * Request code for the album picker; onActivityResult ignores every other code.
     */
    private static final int REQUEST_ALBUM = 100;

    /**
     * Replaced on every resume and null from onPause until the next onResume, so each use checks
     * for null first.
     */
    CaptureActivityHandler handler;
    /**
     * Created once with the activity, so the zoom level survives pause and resume, unlike the
     * camera objects rebuilt in onResume.
     */
    final ZoomController zoomController = new ZoomController();
    private ViewfinderView viewfinderView;
    private CameraManager cameraManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        super.initView();
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        ZoomView zoomView = (ZoomView) findViewById(R.id.zoom_view);
        zoomView.setZoomListener(new ZoomDoubleClickListener(this));
        zoomView.setScaleListener(new ScaleListener(this));
        viewfinderView.setOnTouchListener(new ZoomTouchListener(this, zoomView));
        findViewById(R.id.capture_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.capture_album).setOnClickListener(new AlbumClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager on each resume; the viewfinder and the handler are given this same
        // instance.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        handler = new CaptureActivityHandler(this, cameraManager);
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            // The handler is shut down and dropped here, so no later result or restart can use it
            // until onResume makes a new one.
            handler.quitSynchronously();
            handler = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        viewfinderView.releaseDrawables();
        super.onDestroy();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    void drawViewfinder() {
        viewfinderView.recycleResultBitmap();
    }

    /**
     * Acts on the text a code holds: for a web page's request (extra "from" 1) it is the answer;
     * else a group code opens the group, the app's person and public-account codes are looked up
     * on the server, another link or text is shown to open or copy.
     */
    void handleDecode(String result) {
        // No text found: the user is told, and if the activity is not paused, decoding starts
        // again on the next frames.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToastShort(getString(R.string.qr_code_not_found));
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
            return;
        }
        if (getIntent().getIntExtra("from", 0) == 1) {
            // a web page's sweepQrcode asked: the text goes back to its screen
            setResult(209, new Intent().putExtra("i1", result));
            finish();
            return;
        }
        // Text that is not a URL is only shown, with a copy button; PreviewDismissListener handles
        // the dialog closing.
        if (!UrlUtil.isValidUrl(result)) {
            new MaterialDialog.Builder(mContext).title(R.string.scan_result).content(result)
                    .positiveText(R.string.copy).onPositive(new CopyTextClickListener(this, result))
                    .negativeText(R.string.cancel).dismissListener(new PreviewDismissListener(this)).show();
            return;
        }
        // Group code: the room id is the Base64 text after the first '=', so '…qr/grp?id=XYZ'
        // decodes 'XYZ'. A room ChatRoomDao already has active opens its chat; any other opens the
        // join request with joinType 3.
        if (result.contains("qr/grp")) {
            String roomId = StringUtil.DeCodeBase64String(result.substring(result.indexOf("=") + 1));
            Intent intent;
            if (ChatRoomDao.getInstance().hasActiveRoom(roomId)) {
                EventBus.getDefault().post(new ChatRoomMsgEvent("", "", null, 4));
                intent = new Intent(mContext, GroupChatActivity.class);
                intent.putExtra("chatRoomID", roomId);
            } else {
                intent = new Intent(mContext, GroupApplyJoinActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("joinType", 3);
            }
            startActivity(intent);
            finish();
        } else if (!OrcUrlRouter.getInstance().isSupportedUrl(result)) {
            // For a URL the router does not support, the decoded text after the first '=' is sent
            // as code. Links containing scanUserInfo.action use request 011002 and others use
            // 011001. The reply returns in networkCallBack under REQUEST_CODE_1.
            JsonObject js = new JsonObject();
            js.addProperty("code", StringUtil.DeCodeBase64String(result.substring(result.indexOf("=") + 1)));
            String code = result.contains("scanUserInfo.action") ? "011002" : "011001";
            httpPost(REQUEST_CODE_1, getString(R.string.progress_load), IDataManager.getIRequest(code, 1, js, null));
        } else {
            // A supported URL: the dialog offers to open or copy it, and ScanDismissListener
            // handles closing.
            new MaterialDialog.Builder(mContext).title(R.string.scan_result).content(result)
                    .positiveText(R.string.qr_open_url).onPositive(new OpenUrlClickListener(this, result))
                    .negativeText(R.string.copy).onNegative(new CopyTextClickListener(this, result))
                    .dismissListener(new ScanDismissListener(this)).show();
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode != REQUEST_CODE_1) {
            return;
        }
        IResponse response = msg.result;
        // r 0: attrs.type picks a public account or a person card, each opened with attrs.id; for
        // any other type the screen just closes.
        if (response.r == 0) {
            String type = response.attrs.get("type").getAsString();
            if (OrcUrlInterfaceEnum.publicURL.getType().equals(type)) {
                OrcUrlRouter.getInstance().openPublicAccount(mContext, response.attrs.get("id").getAsString());
            } else if (OrcUrlInterfaceEnum.personURL.getType().equals(type)) {
                OrcUrlRouter.getInstance().openPersonCard(mContext, response.attrs.get("id").getAsString());
            }
            finish();
        } else if (response.r == 1 || response.r == 2) {
            // r 1 or 2: the reply's attrs.url is opened through the router, with 1 as the last
            // argument.
            OrcUrlRouter.getInstance().openUrl(mContext, "", response.attrs.get("url").getAsString(), 1);
            finish();
        } else {
            // Any other r: the server's message is shown and scanning resumes, so another code can
            // be tried.
            ToastUtil.showToastShort(response.m);
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> images = data.getStringArrayListExtra("imageList");
        // Only the first picked image is used; Glide loads it as a bitmap into a QrBitmapTarget
        // that gets this activity.
        if (images != null && !images.isEmpty()) {
            Glide.with(this).asBitmap().load(new File(images.get(0))).into(new QrBitmapTarget(this));
        }
    }

    /**
     * The camera's zoom (the camera is a device: the level is kept, frames are not scaled): a
     * pinch sets it to the gesture's scale, a double tap switches between none and double.
     */
    static final class ZoomController {
        /**
         * Upper bound of the zoom level; the lower bound is 1.
         */
        private static final float MAX_ZOOM = 4f;
        float zoom = 1f;

        void zoom(float factor) {
            // Clamped to 1..4: a pinch scale of 5.2 gives 4, 0.5 gives 1, and 2.5 stays 2.5.
            zoom = Math.max(1f, Math.min(MAX_ZOOM, factor));
        }

        void toggleZoom() {
            // Any level above 1 resets to 1, and 1 becomes 2, so 3.5 goes to 1 and the next double
            // tap goes to 2.
            zoom = zoom > 1f ? 1f : 2f;
        }
    }
}
