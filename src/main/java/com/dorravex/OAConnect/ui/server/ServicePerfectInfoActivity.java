/*
 * Lets a user set an avatar and a nickname before going on to publish a service. Tapping the image
 * starts a capture-or-pick flow whose results come back through onActivityResult. The image is
 * cropped, cut to a temp file and uploaded as request 1. That response fills mainUrl and headIcon
 * and starts request 2, which records them on the server and in the stored LoginConfig. The next
 * button checks the stored logo path and the nickname, then sends request 3; on success the
 * nickname is saved and IssueServiceActivity opens. Request codes 1 to 3 link each httpPost call
 * to its case in networkCallBack.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.eventbus.domain.UserPerfectInfoMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.image.ImageCropUtils;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * 完善信息
 */
public class ServicePerfectInfoActivity extends BaseNetWorkUploadActivity implements View.OnClickListener
{
    private ImageView avatarImage;

    private EditText nicknameEdit;

    private Button nextButton;

    /** 图片主地址 */
    private String mainUrl = "";

    /** 图片缩略图地址 */
    private String headIcon = "";

    /**
     * Turns each picker result into a crop request and uploads only the cropped file. uri stays
     * null for the camera and gallery cases, so nothing is uploaded until the crop result arrives.
     * A result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            Uri uri = null;
            switch (requestCode)
            {
                case DeviceUtil.REQUEST_CAMERA:// 拍照后裁剪
                    // The camera photo is read from the path held in AppConstants.CURRENT_TOKEN,
                    // so that file is the crop source.
                    ImageCropUtils.cropImage(this, Uri.fromFile(new File(AppConstants.CURRENT_TOKEN)));
                    break;
                case 100:// 相册选取后裁剪
                    // Only the first path in the "imageList" extra is used, so the list must hold
                    // at least one entry.
                    List<String> pathList = data.getStringArrayListExtra("imageList");
                    File file = new File(pathList.get(0));
                    ImageCropUtils.cropImage(this, Uri.fromFile(file));
                    break;

                case ImageCropUtils.REQUEST_CROP:// 裁剪完成
                    // The cropped image is read from the fixed file crop_image.jpg in the external
                    // temp directory, not from the returned intent.
                    uri = Uri.fromFile(new File(AppConstants.EXTERNAL_TEMP_DIR + "crop_image.jpg"));
                    break;

                default:
                    break;
            }

            if (uri != null)
            {
                uploadAvatar(uri);
            }
        }
    }

    /** 弹出照片选择框 */
    final void showPhotoChoiceDialog()
    {
        String[] items = new String[] { "立即拍照", "从本地相册选取", "取消" };

        MaterialDialogUtil.showList(mContext, items, new ServicePhotoPickerListener(this));
    }

    /**
     * Each case is chosen by msg.requestCode, which matches the first argument passed to httpPost
     * or httpPostWithFile below.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg)
    {
        switch (msg.requestCode)
        {
            case 1:// 上传图片到服务器
                IResponse uploadResponse = msg.result;
                if (uploadResponse.r == 0)
                {
                    JsonObject attrs = uploadResponse.attrs;
                    // If either key is missing, the response is dropped without a message: no
                    // thumbnail, no toast and no request 2.
                    if (attrs.has("filepath") && attrs.has("smallIcon"))
                    {
                        mainUrl = attrs.get("filepath").getAsString();// 原图
                        headIcon = attrs.get("smallIcon").getAsString();// 缩略图

                        // 加载图片
                        if (!TextUtils.isEmpty(headIcon) && !TextUtils.isEmpty(mainUrl))
                        {
                            // The thumbnail is shown only when both paths are non-empty, but
                            // request 2 is sent either way.
                            ImageLoader.loadCroppedWithPlaceholder(headIcon, R.drawable.reg_default_portrait,
                                    DeviceUtil.dp2px(60F), DeviceUtil.dp2px(60F), avatarImage);
                        }

                        // Request 2 is started from inside the request 1 callback, so avatar info
                        // is sent only after an upload returns both keys.
                        uploadAvatarInfo(mainUrl, headIcon);// 上传图片信息
                    }

                }
                else
                {
                    ToastUtil.showToastLong(getString(R.string.chat_file_up_fail));
                }

                break;
            case 2:// 更新LoginConfig中的头像信息
                IResponse avatarInfoResponse = msg.result;
                if (avatarInfoResponse.r == 0)
                {
                    showScore(avatarInfoResponse.attrs);

                    // 更新LoginConfig
                    LoginConfig config = LoginConfigDal.loadLoginConfig();
                    // headIcon and mainUrl are the fields set by the preceding request 1 response,
                    // so this relies on request 2 being started only from there. The main URL also
                    // becomes the user logo path that the next button checks.
                    config.getLoginUserInfo().setheadIcon(headIcon);
                    config.getLoginUserInfo().setmainUrl(mainUrl);
                    config.setUserLogoPath(mainUrl);
                    LoginConfigDal.saveLoginConfig(config);

                    // 更新我的信息
                    EventBus.getDefault().post(new UserPerfectInfoMsgEvent(2));
                }
                else
                {
                    ToastUtil.showToastLong("上传失败");
                }
                break;
            case 3:// 更新用户昵称
                IResponse response = msg.result;
                int result = response.r;
                if (result == 0)
                {
                    showScore(response.attrs);

                    // 更新LoginConfig
                    LoginConfig config = LoginConfigDal.loadLoginConfig();
                    // The field is read when the response arrives, so whatever text it holds at
                    // that moment is saved.
                    config.setNickname(nicknameEdit.getText().toString().trim());
                    LoginConfigDal.saveLoginConfig(config);

                    // 更新我的信息
                    EventBus.getDefault().post(new UserPerfectInfoMsgEvent(2));

                    // 跳到发布服务页
                    Intent intent = new Intent(mContext, IssueServiceActivity.class);
                    startActivity(intent);

                    // finish removes this screen, so going back from IssueServiceActivity does not
                    // return here.
                    finish();
                }
                else
                {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prefills the avatar and nickname from the stored LoginConfig. Empty values leave the
     * placeholder image and an empty field.
     */
    private void initData()
    {
        LoginConfig config = LoginConfigDal.loadLoginConfig();
        if(!TextUtils.isEmpty(config.getUserLogoPath()))
        {
            ImageLoader.loadCroppedWithPlaceholder(config.getUserLogoPath(), R.drawable.reg_default_portrait,
                DeviceUtil.dp2px(60F), DeviceUtil.dp2px(60F), avatarImage);
        }

        if(!TextUtils.isEmpty(config.getNickname()))
            nicknameEdit.setText(config.getNickname());
    }

    private void initViews()
    {
        avatarImage = (ImageView) findViewById(R.id.iv_service_perfect_info_image);
        nicknameEdit = (EditText) findViewById(R.id.et_service_perfect_info_nickname);
        nextButton = (Button) findViewById(R.id.bt_service_perfect_info_next);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_service_perfect_info_image:// 图片
                PermissionHelper.requestStoragePermissionsForActivity(AppContext.getConfig().getTopActivity(),
                        new CameraPermissionCallback(this));
                break;

            case R.id.bt_service_perfect_info_next:// 下一步
                // Checks run in order and stop at the first failure, each with its own toast: logo
                // path empty, logo path not a valid URL, nickname empty, nickname with special
                // characters, no network.
                LoginConfig config = LoginConfigDal.loadLoginConfig();

                // 头像图片空格式判断
                if (TextUtils.isEmpty(config.getUserLogoPath()))
                {
                    ToastUtil.showToastShort(getString(R.string.service_perfect_info_image_empty_warning));
                    break;
                }
                // 头像图片格式判断
                if (!TextUtils.isEmpty(config.getUserLogoPath())
                        && (!TextUtils.isEmpty(config.getUserLogoPath()) && !UrlUtil.isValidUrl(config
                                .getUserLogoPath())))
                {
                    // A stored path that fails UrlUtil.isValidUrl gets the same warning as an
                    // empty one, so the avatar must be recorded through request 2 first.
                    ToastUtil.showToastShort(getString(R.string.service_perfect_info_image_empty_warning));
                    break;
                }

                // trim makes a nickname of only spaces count as empty.
                String nickname = nicknameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(nickname))
                {
                    ToastUtil.showToastShort(getString(R.string.service_perfect_info_nickname_empty_warning));
                    break;
                }
                else if(RegexUtil.isHasSpecailString(nickname))
                {
                    ToastUtil.showToastShort(getString(R.string.service_perfect_info_nickname_special_character_warning));
                    break;

                }

                if (!NetworkState.getInstance().isConnected())
                {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    break;
                }

                // Only the nickname is sent here, because the avatar was already recorded by
                // request 2.
                updateNickname(nickname);// 更新用户昵称
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_perfect_info);

        // 初始化标题栏
        initTitleBarBtn(getString(R.string.service_perfect_info_title), "");

        // initViews must run before setListener and initData, since both use the view fields it
        // assigns.
        initViews();
        setListener();
        initData();
    }

    private void setListener()
    {
        avatarImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /** 上传头像图片 */
    private void uploadAvatar(Uri data)
    {
        String imagePath = ImageUtil.getImageAbsolutePath(mContext, data);
        String cutImagePath = ImageUtil.getCutImageTempPath();
        // If cutting fails, nothing is uploaded and no message is shown.
        boolean isCutSuccess = ImageCutUtil.cut(imagePath, cutImagePath);

        if (isCutSuccess)
        {
            File file = new File(cutImagePath);
            // Request code 1 is handled by the first case in networkCallBack.
            httpPostWithFile(1, getString(R.string.progress_image_upload), null, file);
        }
    }

    /** 更新用户昵称 */
    private void updateNickname(String nickname)
    {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("nickName", nickname);
        JsonObject xml = IDataManager.getIRequest("002014", 1, attrs, null);

        // Request code 3 leads to the nickname save and the move to IssueServiceActivity.
        httpPost(3, getString(R.string.progress_load), xml);
    }

    /** 上传图片信息 */
    private void uploadAvatarInfo(String mainUrl, String headIcon)
    {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("headIcon", headIcon);
        attrs.addProperty("mainUrl", mainUrl);
        JsonObject xml = IDataManager.getIRequest("002010", 1, attrs, null);

        // Request code 2 is sent with an empty progress text.
        httpPost(2, "", xml);
    }

}
