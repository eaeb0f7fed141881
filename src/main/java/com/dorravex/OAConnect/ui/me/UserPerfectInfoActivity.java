/*
 * Profile completion screen where the user sets an avatar, a nickname and an area, then submits
 * them. onCreate binds the views and pre-fills them from the saved LoginConfig. Tapping the avatar
 * asks for storage permission and then offers camera or album; the image is cropped, cut and
 * uploaded as request 1, which fills the big and small icon URLs. The area row opens the area
 * picker, whose 10101 result sets areaId and areaName. Submit validates and posts request 2, and
 * on success writes the values back to LoginConfig, posts an event and closes.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.model.eventbus.domain.UserPerfectInfoMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageCropUtils;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class UserPerfectInfoActivity extends BaseNetWorkUploadActivity implements View.OnClickListener {
    private static final String TAG = "UserPerfectInfoActivity";


    private ImageView headImage;
    private FrameLayout imageContainer;
    private EditText nicknameEdit;
    private TextView areaText;
    private Button submitButton;

    // 头像
    // 大图key
    private String bigIconUrl = "";
    // 小图key
    private String smallIconUrl = "";
    /**
     * Stays empty until the area picker returns or submit falls back to the saved login area.
     * submitProfile parses it as an integer.
     */
    private String areaId = "";
    private String areaName = "";


    private void initViews() {
        imageContainer = (FrameLayout) findViewById(R.id.fl_user_perfect_info_image);
        headImage = (ImageView) findViewById(R.id.iv_user_perfect_info_image);
        nicknameEdit = (EditText) findViewById(R.id.et_user_perfect_info_nickname);
        areaText = (TextView) findViewById(R.id.tv_user_perfect_info_area_name);
        submitButton = (Button) findViewById(R.id.bt_user_perfect_info_submit);
    }

    /**
     * Pre-fills only meaningful values. The avatar is loaded only when the saved logo path is a
     * URL, the nickname only when it is not the phone-based default, and the area only when its id
     * is not "0" and a name exists.
     */
    private void initData() {
        LoginConfig config = LoginConfigDal.loadLoginConfig();
        String headPath = config.getUserLogoPath();
        String nickname = config.getNickname();
        String phone = config.getLoginUserInfo().getmobilePhone();
        String provinceID = config.getLoginUserInfo().getAreaId();
        String provinceName = config.getLoginUserInfo().getAreaName();

        if (!TextUtils.isEmpty(headPath) && com.solvotro.base.util.UrlUtil.isUrl(headPath)) {
            // Requests an 80 by 80 dp image, converted to pixels, with the default icon as
            // placeholder.
            ImageLoader.loadCroppedWithPlaceholder(headPath, R.drawable.login_default_ic, Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 80), headImage);
        }
        if (!TextUtils.isEmpty(nickname) && !RegexUtil.isDefaultNickName(nickname, phone)) {
            nicknameEdit.setText(nickname);
            // Puts the cursor at the end of the restored nickname.
            nicknameEdit.setSelection(nickname.length());
        }
        if (!"0".equals(provinceID) && !TextUtils.isEmpty(provinceName)) {
            areaText.setText(provinceName);
        }
    }

    private void setListener() {
        imageContainer.setOnClickListener(this);
        areaText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * CameraPermissionCallback calls this after permission is granted. The item order must match
     * the indices PhotoChoiceListener checks: 0 camera, 1 album, 2 cancel.
     */
    final void showPhotoChoice() {
        final String[] mItems = new String[]{"立即拍照", "从本地相册选取", "取消"};

        MaterialDialogUtil.showList(mContext, mItems, new PhotoChoiceListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_perfect_info);
        initTitleBarBtn(getString(R.string.user_perfect_info_title), "");
        // initViews must run before setListener and initData, because both use the view fields it
        // assigns.
        initViews();
        setListener();
        initData();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Dispatches on the code given to the upload or post call: 1 is the avatar upload from
        // cutAndUpload, and 2 is the profile submit from submitProfile.
        switch (msg.requestCode) {
            case 1: {
                // 头像上传
                final IResponse iR = msg.result;
                if (iR.r == 0) {
                    JsonObject jb = iR.attrs;
                    // The URLs are taken only when both keys are present. The preview is reloaded
                    // from the small icon only when both values are non-empty.
                    if (jb.has("filepath") && jb.has("smallIcon")) {
                        bigIconUrl = jb.get("filepath").getAsString();
                        smallIconUrl = jb.get("smallIcon").getAsString();
                        if (!TextUtils.isEmpty(smallIconUrl) && !TextUtils.isEmpty(bigIconUrl)) {
                            ImageLoader.loadCroppedWithPlaceholder(smallIconUrl, R.drawable.login_default_ic, Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 80), headImage);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(getString(R.string.chat_file_up_fail));
                }
            }
            break;
            case 2: {
                // 个人资料的提交
                final IResponse iR = msg.result;
                if (iR.r == 0) {
                    showScore(iR.attrs);
                    // The saved config is reloaded and updated with the submitted values, so
                    // anything read from LoginConfig afterwards matches the new profile.
                    LoginConfig config = LoginConfigDal.loadLoginConfig();
                    UserInfo user = config.getLoginUserInfo();
                    user.setheadIcon(smallIconUrl);
                    user.setmainUrl(bigIconUrl);
                    user.setNickname(nicknameEdit.getText().toString());
                    user.setAreaId(areaId);
                    user.setAreaName(areaName);
                    // The small icon URL also becomes the stored logo path, which initData and the
                    // submit check later test with UrlUtil.isUrl.
                    config.setUserLogoPath(smallIconUrl);
                    config.setNickname(nicknameEdit.getText().toString());

                    LoginConfigDal.saveLoginConfig(config);
                    // Posted after the save, so subscribers that reread LoginConfig see the new
                    // values.
                    EventBus.getDefault().post(new UserPerfectInfoMsgEvent(2));

                    finish();
                } else {
                    // Shows the server's message as is.
                    ToastUtil.showToastLong(iR.m);
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, album or camera output goes to cropping, and the crop result is cut and
        // uploaded. Result code 10101 from the area picker is handled in the else branch whatever
        // the request code was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 100:

                    // The album returns a list of paths; only the first one is cropped, which
                    // matches the one-image limit PhotoChoiceListener sets.
                    List<String> uSelectedList = data.getStringArrayListExtra("imageList");
                    ImageCropUtils.cropImage(UserPerfectInfoActivity.this, Uri.fromFile(new File(uSelectedList.get(0))));
                    break;
                case DeviceUtil.REQUEST_CAMERA:
                    // 拍照返回
                    ImageCropUtils.cropImage(UserPerfectInfoActivity.this, Uri.fromFile(new File(AppConstants.CURRENT_TOKEN)));
                    break;
                case ImageCropUtils.REQUEST_CROP:
                    // 裁剪返回
                    Uri uri = Uri.fromFile(new File(AppConstants.EXTERNAL_TEMP_DIR
                            + "crop_image.jpg"));
                    if (uri != null) {
                        cutAndUpload(uri);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 10101) {
            if (data != null) {
                // The fields are set from the "areaID" and "areaFullName" extras either way, but
                // the label changes only when both are non-empty.
                areaId = data.getStringExtra("areaID");
                areaName = data.getStringExtra("areaFullName");
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
                    areaText.setText(areaName);
                }
            }
        }
    }

    /**
     * Resolves the crop URI to a file path, cuts that image into the temp cut path and uploads the
     * result as request 1. The upload happens only if the cut reports success; on failure nothing
     * is uploaded or shown.
     */
    private void cutAndUpload(Uri uri) {
        String path = ImageUtil.getImageAbsolutePath(mContext, uri);
        String dst = ImageUtil.getCutImageTempPath();
        if (ImageCutUtil.cut(path, dst))
            httpPostWithFile(1, getString(R.string.progress_image_upload), null, new File(dst));
    }

    private void submitProfile(String nickname) {
        // Builds the body for request 2 from both icon URLs, the nickname and the area id.
        JsonObject jo = new JsonObject();
        jo.addProperty("headIconSmall", smallIconUrl);
        jo.addProperty("headIconBig", bigIconUrl);
        jo.addProperty("nickName", nickname);
        // areaId must hold a decimal integer here, or Integer.valueOf throws
        // NumberFormatException.
        jo.addProperty("areaId", Integer.valueOf(areaId));
        httpPost(2, getString(R.string.progress_commit), IDataManager.getIRequest("002024", 1, jo, null));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_user_perfect_info_image:
                // Only the permission request starts here; the picker opens later from
                // CameraPermissionCallback.onGranted.
                com.dorravex.OAConnect.manager.permissions.PermissionHelper.requestStoragePermissionsForActivity(this, new CameraPermissionCallback(this));

                break;
            case R.id.tv_user_perfect_info_area_name:
                Intent intent = new Intent(mContext, AreaChoiceProvinceActivity.class);
                intent.putExtra("source", "Me_UserInfo_V2");
                intent.putExtra("level", 3);
                // The answer is recognised in onActivityResult by result code 10101, not by this
                // request code.
                startActivityForResult(intent, 100);
                break;
            case R.id.bt_user_perfect_info_submit:
                if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                } else {
                    LoginConfig config = LoginConfigDal.loadLoginConfig();
                    // The condition reduces to "the saved logo path is non-empty and is a URL". In
                    // that case, missing icon URLs are filled from the saved user info, and the
                    // logo path is the fallback for the big one. For example, headIcon "a", empty
                    // mainUrl and logo "u" give small "a" and big "u".
                    if (!TextUtils.isEmpty(config.getUserLogoPath()) && !(!TextUtils.isEmpty(config.getUserLogoPath()) && !com.solvotro.base.util.UrlUtil.isUrl(config.getUserLogoPath()))) {
                        if (TextUtils.isEmpty(smallIconUrl) || TextUtils.isEmpty(bigIconUrl)) {
                            smallIconUrl = config.getLoginUserInfo().getheadIcon();
                            bigIconUrl = config.getLoginUserInfo().getmainUrl();
                            if (TextUtils.isEmpty(bigIconUrl)) {
                                bigIconUrl = config.getUserLogoPath();
                            }
                        }
                    } else {
                        // Without a saved URL avatar, an upload must already have produced both
                        // URLs, or submit stops here.
                        if (TextUtils.isEmpty(smallIconUrl) || TextUtils.isEmpty(bigIconUrl)) {
                            ToastUtil.showToastShort(getString(R.string.user_perfect_info_image_empty_warning));
                            return;
                        }
                    }
                    String nickname = nicknameEdit.getText().toString();
                    // The checks run in order and stop at the first failure: empty nickname,
                    // blanks, special characters, then an empty area label.
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.showToastShort(getString(R.string.service_perfect_info_nickname_empty_warning));
                    } else if (RegexUtil.checkBlank(nickname)) {
                        ToastUtil.showToastShort(getString(R.string.user_perfect_info_nickname_has_blank_warning));
                    } else if (RegexUtil.isHasSpecailString(nickname)) {
                        ToastUtil.showToastShort(getString(R.string.service_perfect_info_nickname_special_character_warning));
                    } else if (TextUtils.isEmpty(areaText.getText().toString().trim())) {
                        ToastUtil.showToastShort(getString(R.string.user_perfect_info_area_empty_warning));
                    } else {
                        // If the picker was never used, the saved login area is sent, so a
                        // pre-filled area can still be submitted.
                        if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(areaName)) {
                            areaId = config.getLoginUserInfo().getAreaId();
                            areaName = config.getLoginUserInfo().getAreaName();
                        }
                        submitProfile(nickname);
                    }
                }
                break;
        }
    }

}
