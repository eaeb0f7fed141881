/*
 * Serves the add-friend menu. Search and phone contacts open their own screens, QR scanning asks
 * for storage permission first, and shake opens only when the user's profile is complete. The
 * own-QR-code entry shows a dialog whose share menu screenshots the dialog and saves it as a JPEG
 * in the external temp dir. The image is then shared to the circle, forwarded to a chat, or added
 * to the collection. Forwarding and collecting both upload the file through QiniuUploadManager and
 * build a CDN URL from the returned key. Collecting posts request 1 and keeps the pending item in
 * qrcodeCollectModel until networkCallBack stores it locally.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.circle.data.CircleManager;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.qrcode.activity.CaptureActivity;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.ShakeActivity;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.dialog.QrCodeDialog;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Contacts_SearchMainActivity extends BaseNetWorkActivity implements View.OnClickListener {
    RelativeLayout bar_serach_Layout;
    RelativeLayout menu_phone_contacts;
    RelativeLayout menu_scan_qr_code;
    RelativeLayout menu_qr_code;
    RelativeLayout menu_shake;
    /**
     * Kept as a field so the share callback can capture the dialog's view and dismiss it once a
     * target is chosen.
     */
    private QrCodeDialog qrCodeDialog;
    /**
     * Set by collectQRCode, then read and cleared by networkCallBack. Null means no collect
     * request is waiting for its reply.
     */
    private CollectionModel qrcodeCollectModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_search_main);
        initTitleBar(getString(R.string.add_fri), null);
        findViewID();
        setOnclick();
    }

    private void findViewID() {
        bar_serach_Layout = (RelativeLayout) findViewById(R.id.bar_serach_Layout);
        menu_phone_contacts = (RelativeLayout) findViewById(R.id.menu_phone_contacts);
        menu_scan_qr_code = (RelativeLayout) findViewById(R.id.menu_scan_qr_code);
        menu_qr_code = (RelativeLayout) findViewById(R.id.menu_qr_code);
        menu_shake = (RelativeLayout) findViewById(R.id.menu_shake);
    }

    private void setOnclick() {
        bar_serach_Layout.setOnClickListener(this);
        menu_phone_contacts.setOnClickListener(this);
        menu_scan_qr_code.setOnClickListener(this);
        menu_qr_code.setOnClickListener(this);
        menu_shake.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_serach_Layout:
                startActivity(new Intent(this, SearchUsersActivity.class));
                break;
            case R.id.menu_phone_contacts:
                startActivity(new Intent(this, PhoneContactsActivity.class));
                break;
            case R.id.menu_qr_code:
                // A new dialog is built on each tap, replacing the field's previous instance.
                qrCodeDialog = new QrCodeDialog(mContext, "");
                qrCodeDialog.setImageViewClickListener(new BaseDialog.OnImageViewClick() {
                    @Override
                    public void onclicked(String path) {
                        ShareMenuDialog shareMenuDialog = new ShareMenuDialog(mContext, 9, "", false, false, new ShareMenuDialog.ShareButtonListener() {
                            @Override
                            public void onButtonClick(int flag, int type) {//type：0——朋友圈，1——发送给朋友，2——收藏
                                // Only flag 2 leads to a share; any other flag does nothing and
                                // leaves the dialog open. type then picks the target as the inline
                                // note lists.
                                switch (flag) {
                                    case 2:
                                        View view = qrCodeDialog.getDialogView();
                                        ImageView ivClose = view.findViewById(R.id.ivClose);
                                        TextView tvShare = view.findViewById(R.id.tvShare);
                                        TextView qrcodeSlogen= view.findViewById(R.id.qrcode_slogen2);
                                        // The close icon and share text are hidden and the slogan
                                        // is shown so that the screenshot holds only the card. The
                                        // close icon is shown again right after the capture.
                                        ivClose.setVisibility(View.GONE);
                                        tvShare.setVisibility(View.GONE);
                                        qrcodeSlogen.setVisibility(View.VISIBLE);
                                        Bitmap bitmapShot = ImageUtil.getBitmapFromViewNotVisibal(view);
                                        ivClose.setVisibility(View.VISIBLE);
                                        // The current time in the name gives each capture its own
                                        // file name.
                                        final String qrcodePath = AppConstants.EXTERNAL_TEMP_DIR+"znt_qrcode"+System.currentTimeMillis()+".jpg";
                                        try {
                                            // If saving fails or throws, the method returns before
                                            // any share and the dialog stays open.
                                            if (!ImageUtil.saveBitmapFile(bitmapShot,qrcodePath)) {
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        switch (type){
                                            case 0://朋友圈
                                                shareQRCodeToCircle(qrcodePath);
                                                qrCodeDialog.dismiss();
                                                break;
                                            case 1://发送给朋友
                                                // Forwarding and collecting both upload the same
                                                // saved file; only the collect flag differs, with
                                                // "2" forwarding and "1" collecting.
                                                uploadPic(qrcodePath,"2",bitmapShot);
                                                qrCodeDialog.dismiss();
                                                break;
                                            case 2://收藏
                                                uploadPic(qrcodePath,"1",bitmapShot);
                                                qrCodeDialog.dismiss();
                                                break;
                                        }
                                }

                            }
                        });
                        shareMenuDialog.show();
                    }
                });
                qrCodeDialog.show();
                break;


            case R.id.menu_scan_qr_code:
                // The scanner opens only after the permission is granted; a denial just shows a
                // toast.
                PermissionHelper.requestStoragePermissionsForActivity(this, new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Contacts_SearchMainActivity.this, CaptureActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtil.showToastLong(getString(R.string.Permissons_Not_Camra));
                    }
                });
                break;
            case R.id.menu_shake:
                // An incomplete profile gets a prompt instead of the shake screen.
                if(CircleUtil.needCompleteInfo()){
                    CircleUtil.showCompleteInfoDialog(mContext, R.string.user_perfect_info_warning);
                }else {
                    startActivity(new Intent(this, ShakeActivity.class));
                }
                break;
        }
    }
    //上传二维码到七牛
    private void uploadPic(final String imagepath,final String collect,final Bitmap bitmap){
        String tip = getString(R.string.progress_image_upload)+"uncancel";
        QiniuUploadManager.getInstance(mContext).requestToken(new QiniuUploadManager.UploadTokenCallback() {
            @Override
            public void getTokenStr(final String tokenStr) {
                // An empty token means no upload happens and the user gets no feedback.
                if(TextUtils.isEmpty(tokenStr)) return;
                QiniuUploadManager.getInstance(mContext).upload(imagepath, tokenStr,null, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // The result is used only when the upload succeeded and the response
                        // carries a key. That key is appended to the CDN base to form the image
                        // URL.
                        if(info.isOK()&&response.has("key")){
                            try {
                                String s = (String) response.get("key");
                                if(TextUtils.isEmpty(s))return;
                                // Any collect value other than "1" forwards. In that case the
                                // bitmap is also saved as a local chat picture, so the forward
                                // screen gets both the remote URL and a local file path.
                                if("1".equals(collect)){
                                    collectQRCode("https://cdn.example/"+s);
                                }else {
                                    String imagePath = ChatUtil.saveChatPic(bitmap);
                                    Intent intent = new Intent(mContext, ShiftSendListActivity_V2.class);
                                    intent.putExtra("keyShifType",NxinChatMessageTypeEnum.img.toString());
                                    intent.putExtra("keyShiftContent","https://cdn.example/"+s);
                                    intent.putExtra("keyShiftFilePath",imagePath);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });
            }
        },tip);

    }

    //收藏二维码
    private void collectQRCode(String imgUrl) {
        // Offline, only a toast is shown and qrcodeCollectModel keeps whatever value it had
        // before.
        if (NetworkState.getInstance().isNetworkAvailable()) {
            // Each property is written both to the request JSON and to the model, so the model
            // saved later by networkCallBack matches what was sent.
            qrcodeCollectModel = new CollectionModel();
            JsonObject params = new JsonObject();
            JsonArray collect = new JsonArray();
            JsonObject collectChild = new JsonObject();

            String collectID = UUID.randomUUID().toString().replace("-", "");
            collectChild.addProperty("collectID", collectID);
            qrcodeCollectModel.collectID = collectID;

            collectChild.addProperty("collectType", Integer.valueOf(4));
            qrcodeCollectModel.collectType = 4;

            collectChild.addProperty("originId", LoginConfigDal.loadLoginConfig().getJID());
            qrcodeCollectModel.originId = LoginConfigDal.loadLoginConfig().getJID();

            collectChild.addProperty("originName", LoginConfigDal.loadLoginConfig().getNickname());
            qrcodeCollectModel.originName = LoginConfigDal.loadLoginConfig().getNickname();

            collectChild.addProperty("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
            qrcodeCollectModel.originImg = LoginConfigDal.loadLoginConfig().getUserLogoPath();

            collectChild.addProperty("datetime", System.currentTimeMillis() + "");
            qrcodeCollectModel.datetime = System.currentTimeMillis() + "";

            // The nested data object wraps the image URL with msgType 3, and the model stores that
            // same object as a JSON string.
            JsonObject dataOffical = new JsonObject();
            JsonObject dataChild = new JsonObject();
            dataOffical.addProperty("msgType", Integer.valueOf(3));//3代表收藏图片
            dataChild.addProperty("url", imgUrl);
            dataOffical.add("data", dataChild);
            collectChild.add("data", dataOffical);
            qrcodeCollectModel.data = dataOffical.toString();
            collect.add(collectChild);
            params.add("collect", collect);

            // Request code 1 routes the reply to networkCallBack. The same request is built a
            // second time only for the log line.
            httpPost(1, null, IDataManager.getIRequest("026001", 2, null, params));
            LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, params));
        } else {
            ToastUtil.showToastShort(getResources().getString(R.string.net_error));
        }
    }
    /**
     * Hands the saved file path to CircleManager; the caller dismisses the QR dialog afterwards.
     */
    private void shareQRCodeToCircle(String path){
        CircleManager.getInstance().shareImageToCircle(mContext,path);
    }
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 1) {
            IResponse response = msg.result;
            if (response.r == 0) {
                // A null model means nothing is pending, so a reply with no collect in flight is
                // ignored. The model is marked synced before the insert and cleared afterwards, so
                // it is inserted only once.
                if (qrcodeCollectModel != null) {
                    qrcodeCollectModel.isSync = 1;
                    CollectionDao.getInstance().insert(qrcodeCollectModel);
                    ToastUtil.showToastShort("收藏成功");
                    qrcodeCollectModel = null;
                }
            } else {
                // On failure the server's message m is shown, and qrcodeCollectModel stays set.
                ToastUtil.showToastShort(response.m);
            }
        }
    }
}
